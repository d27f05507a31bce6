/*
 * Turns text into one Token per UTF-16 char. Han characters carry their pinyin as the target,
 * while ASCII characters become LATIN and anything else UNKNOWN, both with the target equal to the
 * source. getTokens is the same call as get, and the pinyin comes from an ICU transliterator that
 * is built on first use.
 */
package com.dalmeren.util;

import android.icu.text.Transliterator;

import androidx.annotation.Keep;

import java.util.ArrayList;

/**
 * Splits text into tokens: runs of Chinese characters become PINYIN tokens whose target is the
 * pinyin (one syllable per character, space separated), everything else is kept as it is.
 */
@Keep
public class HanziToPinyin {
    private static final HanziToPinyin INSTANCE = new HanziToPinyin();
    /**
     * Created lazily by toPinyin and only touched while holding its lock.
     */
    private Transliterator transliterator;

    @Keep
    public static class Token {
        public static final int LATIN = 1;
        public static final int PINYIN = 2;
        public static final int UNKNOWN = 3;

        public int type;
        public String source;
        public String target;

        public Token(int type, String source, String target) {
            this.type = type;
            this.source = source;
            this.target = target;
        }
    }

    public static HanziToPinyin getInstance() {
        return INSTANCE;
    }

    public ArrayList<Token> get(String text) {
        ArrayList<Token> tokens = new ArrayList<>();
        if (text == null) {
            return tokens;
        }
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            String source = String.valueOf(c);
            // Chars are tested one at a time, so a character outside the Basic Multilingual Plane
            // arrives as two surrogates and becomes two UNKNOWN tokens.
            if (Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN) {
                tokens.add(new Token(Token.PINYIN, source, toPinyin(source)));
            } else if (c < 128) {
                tokens.add(new Token(Token.LATIN, source, source));
            } else {
                tokens.add(new Token(Token.UNKNOWN, source, source));
            }
        }
        return tokens;
    }

    public ArrayList<Token> getTokens(String text) {
        return get(text);
    }

    /**
     * Synchronized so that concurrent first calls build a single transliterator. The ICU chain
     * maps Han to Latin pinyin and then strips tone marks down to ASCII, and trim drops the spaces
     * around the result.
     */
    private synchronized String toPinyin(String hanzi) {
        if (transliterator == null) {
            transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        }
        return transliterator.transliterate(hanzi).trim();
    }
}
