/*
 * Carries a SearchMusic payload in the result field of a Result.
 */
package com.dalmeren.music.entity;

import com.dalmeren.request.Result;

public class SearchMusicResult extends Result {

    private SearchMusic result;

    public SearchMusic getResult() {
        return result;
    }

    public void setResult(SearchMusic result) {
        this.result = result;
    }
}
