/*
 * Declares showing a chapter menu and three accessors returning x_2 values.
 */
package chapter;

import androidx.lifecycle.x_2;

public interface ChapterMenu {
    void showChapterMenu();

    x_2 getChapterList();

    x_2 getCurrentChapterTitle();

    x_2 isChapterTitleVisible();
}
