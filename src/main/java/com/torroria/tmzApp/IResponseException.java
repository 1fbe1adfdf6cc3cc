/*
 * Declares a callback that receives an exception's message and its name.
 */
package com.torroria.tmzApp;

interface IResponseException {
    void completionHandler(String exceptionMessage, String exceptionName);
}
