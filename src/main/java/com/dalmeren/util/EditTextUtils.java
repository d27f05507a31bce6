/*
 * Keeps emoji out of text fields and splits text into groups in which an emoji char and the char
 * after it count as one unit. addEmojiFilter attaches a TextWatcher that checks each insertion
 * with containsEmoji, which tests every char through isEmojiChar. splitIntoGroups builds the
 * groups, findGroupIndex maps a char index to its group and getGroupText turns a group back into a
 * string.
 */
package com.dalmeren.util;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Toast;

import java.util.ArrayList;

public class EditTextUtils {

    /**
     * 在编辑框中加表情过滤器
     *
     * @param editText 编辑框
     */
    public static void addEmojiFilter(EditText editText) {
        // Saves the text and where the change starts before each edit. If the inserted characters
        // contain an emoji char, the whole previous text is restored.
        editText.addTextChangedListener(new TextWatcher() {
            private String lastText;
            private int selectionStart;
            // Marks the watcher's own restore so that it is neither saved as lastText nor checked
            // again; onTextChanged clears it on the next change.
            private boolean ignoreChange;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (!ignoreChange) {
                    // The start of the changed range is taken as the start of the inserted text.
                    // filterEmoji reads count characters from there.
                    selectionStart = start;
                    lastText = s.toString();
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (ignoreChange) {
                    ignoreChange = false;
                    return;
                }

                // Pure deletions insert nothing, so there is nothing to check.
                if (count < 1) {
                    return;
                }

                filterEmoji(s, count);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

            private void filterEmoji(CharSequence s, int count) {
                // This bounds check keeps subSequence from throwing when the saved start of the
                // change does not fit the new text.
                if (TextUtils.isEmpty(s) ||
                        s.length() < selectionStart ||
                        s.length() < selectionStart + count) {
                    return;
                }
                String inputStr = s.subSequence(selectionStart, selectionStart + count).toString();//被输入的内容

                if (containsEmoji(inputStr)) {
                    // 含有emoji表情，恢复输入前的文字
                    ignoreChange = true;
                    Context context = editText.getContext();
                    Toast.makeText(context, "不支持输入Emoji表情符号", Toast.LENGTH_LONG).show();
                    // ignoreChange is set before this setText because setText calls this same
                    // watcher again at once. Without the flag, the restored text would be saved
                    // and checked as a new insertion.
                    editText.setText(lastText);
                    Editable editable = editText.getText();
                    if (editable instanceof Spannable) {
                        // The cursor goes to the end of the restored text, not back to where the
                        // insertion was.
                        Selection.setSelection(editable, editable.length());
                    }
                }
            }
        });

    }

    /**
     * 是否含有表情符号
     *
     * @param source
     * @return 含 true; 不含 false
     */
    public static boolean containsEmoji(String source) {
        int len = source.length();
        for (int i = 0; i < len; i++) {
            char single = source.charAt(i);
            // One matching char is enough; for emoji stored as surrogate pairs, the first half
            // already matches.
            if (isEmojiChar(single)) {
                //判断当前的字符是表情符号
                return true;
            }
        }
        return false;
    }

    public static String getGroupText(ArrayList<Character[]> groups, int index) {
        Character[] chs = groups.get(index);
        if (chs.length == 2) {
            // Only group sizes 1 and 2 are handled, which are the sizes splitIntoGroups makes.
            return chs[0] + "" + chs[1];
        } else {
            return chs[0] + "";
        }
    }

    public static int findGroupIndex(ArrayList<Character[]> groups, int selectIndex) {
        int index = 0;
        for (int i = 0; i < groups.size(); i++) {
            // index is the char offset where group i starts. With groups of sizes 1, 2 and 1,
            // selectIndex 2 falls in offsets 1 to 2 and gives 1, while 4 or more gives -1.
            if (selectIndex >= index && selectIndex < (index + groups.get(i).length)) {
                return i;
            }
            index += groups.get(i).length;
        }
        return -1;
    }

    public static ArrayList<Character[]> splitIntoGroups(String text) {
        ArrayList<Character[]> groups = new ArrayList<>();
        for (int i = 0; i < text.length(); i++) {
            int next = i + 1;
            // An emoji char followed by any char becomes a 2-char group and the loop skips the
            // second char; an emoji char at the very end stays a 1-char group. Example: "a", a
            // surrogate pair, "b" gives groups of sizes 1, 2 and 1.
            if (isEmojiChar(text.charAt(i)) && next < text.length()) {
                groups.add(new Character[]{text.charAt(i), text.charAt(next)});
                i = next;
            } else {
                groups.add(new Character[]{text.charAt(i)});
            }
        }
        return groups;
    }

    public static boolean isEmojiChar(char c) {
        // A char counts when it lies outside the listed ranges or is 0x2764. Outside the ranges
        // means the control chars 0x1 to 0x1F other than tab, newline and carriage return, the
        // surrogates 0xD800 to 0xDFFF, and 0xFFFE and 0xFFFF.
        return !(c == 0x0 ||
                c == 0x9 ||
                c == 0xA ||
                c == 0xD ||
                (c >= 0x20 && c <= 0xD7FF) ||
                (c >= 0xE000 && c <= 0xFFFD) ||
                (c >= 0x10000 && c <= 0x10FFFF)) || c == 0x2764;
    }
}
