// Stand-in for Essentials' User, written from this project's calls, not the real API.
package com.earth2me.essentials;

/**
 * One player's Essentials data: only the nickname, null when none is set.
 */
public final class User {
    private volatile String nickname;

    User() {
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
