package com.melvetix.widget.title;

import com.melvetix.common.ext.TextCase;

/**
 * Settings shared by every TitleBar, and the listener told whenever a title bar shows a new main title.
 */
public final class TitleGlobal {

    public interface OnTitleChange {
        void onTitleChange(String title);
    }

    public static final Configuration mTitleConfig = new Configuration();

    private static OnTitleChange onTitleChange;

    private TitleGlobal() {
    }

    public static void setOnTitleChange(OnTitleChange listener) {
        onTitleChange = listener;
    }

    static void notifyTitleChange(String title) {
        if (onTitleChange != null) {
            onTitleChange.onTitleChange(title);
        }
    }

    /**
     * Background resource (0: the bar's own colour) and the letter case of main and minor titles.
     */
    public static class Configuration {
        public int mBackgroundRes = 0;
        private TextCase mainTitleCase = TextCase.Customcase;
        private TextCase minorTitleCase = TextCase.Customcase;

        public int getBackgroundRes() {
            return mBackgroundRes;
        }

        public void setBackgroundRes(int backgroundRes) {
            mBackgroundRes = backgroundRes;
        }

        public TextCase getMainTitleCase() {
            return mainTitleCase;
        }

        public void setMainTitleCase(TextCase mainTitleCase) {
            this.mainTitleCase = mainTitleCase;
        }

        public TextCase getMinorTitleCase() {
            return minorTitleCase;
        }

        public void setMinorTitleCase(TextCase minorTitleCase) {
            this.minorTitleCase = minorTitleCase;
        }
    }
}
