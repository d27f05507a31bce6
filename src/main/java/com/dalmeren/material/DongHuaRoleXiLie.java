package com.dalmeren.material;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * A series of cartoon roles; its title names the series tab and is sent to load its roles.
 */
@Keep
public class DongHuaRoleXiLie implements Serializable {
    private String title;

    public String getTitle() {
        return title;
    }
}
