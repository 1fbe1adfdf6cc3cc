/*
 * Records the last launch time for the given name via the rules repository.
 */
package com.valroto.sdk.ads.domain

class UpdateAdLaunchedUseCase(private val repository: RulesRepository) {
    fun execute(name: String) {
        repository.saveLastLaunchTime(name)
    }
}
