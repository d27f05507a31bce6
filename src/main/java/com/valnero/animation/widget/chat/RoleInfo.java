/*
 * Describes a chat participant: its id, its name, whether it is the local user, and where its
 * avatar comes from (a drawable resource name or a file path), plus an avatar shape code. The
 * three constructors chain into the full one, which sets the id. At construction the self role
 * gets ROLE_ID_SELF, and any other role keeps the id it was given or gets "roleId_" plus a UID
 * value. clone makes a field-by-field copy through Object.clone, and this copy is independent
 * because every field is a primitive or an immutable String.
 */
package com.valnero.animation.widget.chat;

import android.text.TextUtils;

import com.valnero.animation.utils.UID;

import java.io.Serializable;

/**
 * 功能：角色信息
 */
public class RoleInfo implements Serializable, Cloneable {
    //角色ID常量
    public static final String ROLE_ID_SYSTEM = "roleId_system";
    /**
     * Reserved ids. SystemRoleInfo uses ROLE_ID_SYSTEM; the other ids are not referenced in this
     * file.
     */
    public static final String ROLE_ID_SELF = "roleId_self";
    public static final String ROLE_ID_ADD_NEW = "roleId_add_new";
    public static final String ROLE_ID_DELETE = "roleId_remove";

    //角色id（必须唯一）
    private String roleId;
    private String roleName;

    //true表示自己
    private boolean isSelf;

    //true表示资源图片，否则表示本地SD卡中的图片
    private boolean isHeaderImgRes;

    //本地SD卡中的图片
    private String headerImgPath;

    //资源图片
    private String headImgResName = "";

    //图片形状
    private int headerImgShape = 0;

    /**
     * Passes an empty id, so a non-self role gets a generated one.
     */
    public RoleInfo(boolean isSelf) {
        this(isSelf, "");
    }

    /**
     * Defaults to a resource avatar and picks the self or the other default drawable by isSelf.
     * The path and the role name are left empty.
     */
    public RoleInfo(boolean isSelf, String roleId) {
        this(
                isSelf//是否为自己（isSelf）
                , roleId//唯一id
                , true//true表示采用资源图片，false表示采用SD卡图片
                , ""//sd卡图片名字
                , (isSelf ? "ico_self_header_default" : "ico_other_header_default")//资源图片
                , ""//角色名称
        );
    }

    public RoleInfo(boolean isSelf, String roleId, boolean isHeaderImgRes, String headerImgPath, String headImgResName, String roleName) {
        this.isSelf = isSelf;
        // For the self role the passed roleId is ignored, so all self roles share one id. For
        // example, new RoleInfo(true, "abc") ends with the id roleId_self.
        if (isSelf) {
            this.roleId = ROLE_ID_SELF;
        } else {
            // TextUtils.isEmpty treats null and "" the same way, so both cases get an id of
            // "roleId_" followed by the next UID value.
            if (TextUtils.isEmpty(roleId)) {
                this.roleId = "roleId_" + UID.next();
            } else {
                this.roleId = roleId;
            }
        }

        // headerImgShape is not set here and stays 0.
        this.isHeaderImgRes = isHeaderImgRes;
        this.headerImgPath = headerImgPath;
        this.headImgResName = headImgResName;

        this.roleName = roleName;
    }

    public String getHeadImgResName() {
        return headImgResName;
    }

    public String getHeaderImgPath() {
        return headerImgPath;
    }

    public int getHeaderImgShape() {
        return headerImgShape;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public boolean isHeaderImgRes() {
        return isHeaderImgRes;
    }

    public boolean isSelf() {
        return isSelf;
    }

    public void setHeadImgResName(String headImgResName) {
        this.headImgResName = headImgResName;
    }

    public void setHeaderImgPath(String headerImgPath) {
        this.headerImgPath = headerImgPath;
    }

    public void setHeaderImgRes(boolean headerImgRes) {
        isHeaderImgRes = headerImgRes;
    }

    public void setHeaderImgShape(int headerImgShape) {
        this.headerImgShape = headerImgShape;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setSelf(boolean self) {
        isSelf = self;
    }

    /**
     * Because the class implements Cloneable, super.clone does not throw, so in practice the catch
     * branch is never reached.
     */
    @Override
    public RoleInfo clone() {
        RoleInfo replayRoleInfo = null;
        try {
            replayRoleInfo = (RoleInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return replayRoleInfo;
    }
}
