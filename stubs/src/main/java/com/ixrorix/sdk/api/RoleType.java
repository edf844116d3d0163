/* Stand-in for the ixrorix (ZY) login and pay SDK, which can't be had here: kinds of role report. */
package com.ixrorix.sdk.api;

public enum RoleType {
    CREATE_ROLE, ENTER_GAME, ROLE_LEVEL_UP
}
