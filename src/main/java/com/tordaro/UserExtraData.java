/*
 * Role data passed to submitExtendData: a numeric data type and the role level as text.
 */
package com.tordaro;

public class UserExtraData {
    private int dataType;
    private String roleLevel;

    public int getDataType() { return dataType; }
    public void setDataType(int dataType) { this.dataType = dataType; }
    public String getRoleLevel() { return roleLevel; }
    public void setRoleLevel(String roleLevel) { this.roleLevel = roleLevel; }
}
