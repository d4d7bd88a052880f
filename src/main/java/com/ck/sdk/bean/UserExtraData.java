/*
 * Plain mutable bean for a player's role: role id and name, server id and name, level and zone,
 * all held as strings. Fields start null, and the setters store whatever they get without checks.
 * As the role submission test expects, these become the d, f, g, h, i and l keys of the posted
 * role JSON, in that order.
 */
package com.ck.sdk.bean;

public class UserExtraData {
    private String roleID;
    private String roleName;
    private String serverID;
    private String serverName;
    private String roleLevel;
    private String zoneId;

    public String getRoleID() {
        return roleID;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getServerID() {
        return serverID;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getZoneId() {
        return zoneId;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }
}
