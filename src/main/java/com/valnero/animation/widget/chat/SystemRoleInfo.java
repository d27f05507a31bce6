/*
 * Role for system messages. It is built as a non-self role with the fixed id ROLE_ID_SYSTEM and
 * the default avatar resource for other roles.
 */
package com.valnero.animation.widget.chat;

public class SystemRoleInfo extends RoleInfo {
    public SystemRoleInfo() {
        super(false, ROLE_ID_SYSTEM);
    }
}
