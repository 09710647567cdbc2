package com.torbedor.iReader.mine.model;

/**
 * The user's data on the mine screen, as the server sends it (read with fastjson): balance,
 * profile, VIP state, card and sign-in state. A part the server leaves out stays null.
 */
public class MineData {
    public Account account;
    public UserInfo userInfo;
    public Vip vip;
    public Card card;
    public Sign sign;

    public static class Account {
        public int balance;
        public int voucher;
    }

    public static class UserInfo {
        public String nick;
        public String avatar;
        public OpenData openData;

        /** The user's reading-data page, when open to them. */
        public static class OpenData {
            public boolean isOpen;
            public String url;
        }
    }

    public static class Vip {
        public int focusId;
        public int isDiy;
        public String expireTime;
        public String desc;
        public String url;
    }

    public static class Card {
        public String desc;
        public String url;
    }

    public static class Sign {
        public String buttonText;
        public boolean isSigned;
    }
}
