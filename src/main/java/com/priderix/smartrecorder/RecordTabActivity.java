/*
 * Headless activity that compares the launching intent's action with a constant built once at
 * class load, and when they match posts a RecordTabTask to a main-thread handler. It then finishes
 * right away on every path, so it never shows a screen of its own.
 */
package com.priderix.smartrecorder;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import unnamed.RecordTabTask;

public class RecordTabActivity extends Activity {

    /**
     * Computed once during class initialization; decodeAction XORs each character with a key
     * chosen by position from a cycle of seven values.
     */
    private static final String expectedAction = decodeAction();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        try {
            String action = null;
            if (getIntent() != null) {
                action = getIntent().getAction();
            }
            try {
                // TextUtils.equals accepts a null action and returns false against the non-null
                // constant instead of throwing.
                if (TextUtils.equals(action,expectedAction)){

                    Handler handler = new Handler();
                    // The handler uses the looper of onCreate's thread, so the task runs after
                    // onCreate and finish have returned; it holds a reference to this activity.
                    handler.post(new RecordTabTask(this));
                }
            } catch (Exception exception) {
                throw exception;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Always reached, because every exception from the block above is caught and printed.
        finish();

    }

    private static String decodeAction(){
        char[] chars = "".toCharArray();

        int i;
        // Position i uses key slot i % 7; for example i = 9 gives slot 2 and key 104, and slot 6
        // falls to the default.
        for (i = 0; i < chars.length; i = i + 1) {
            int key;
            switch (i % 7) {
                case 0:
                    key = 5;
                    break;
                case 1:
                    key = 33;
                    break;
                case 2:
                    key = 104;
                    break;
                case 3:
                    key = 19;
                    break;
                case 4:
                    key = 20;
                    break;
                case 5:
                    key = 114;
                    break;
                default:
                    key = 52;
                    break;
            }

            // Decoding here
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

}
