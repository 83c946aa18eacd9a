// A stand-in for the SDK's update data, written from the app's callers: the fields the app reads, named as in its JSON.
package com.gtdev5.geetolsdk.mylibrary.beans;

import java.util.List;

public class UpdateBean {
    private Vip vip;
    private List<Swt> swt;
    private String share_url;
    private Contract contract;

    public Vip getVip() {
        return vip;
    }

    public List<Swt> getSwt() {
        return swt;
    }

    public String getShare_url() {
        return share_url;
    }

    public Contract getContract() {
        return contract;
    }

    public static class Vip {
        private int count;
        private String time;
        private boolean isout;

        public int getCount() {
            return count;
        }

        public String getTime() {
            return time;
        }

        public boolean isIsout() {
            return isout;
        }
    }

    public static class Swt {
        private String code;
        private int val1;

        public String getCode() {
            return code;
        }

        public int getVal1() {
            return val1;
        }
    }

    public static class Contract {
        private String txt;
        private String num;

        public String getTxt() {
            return txt;
        }

        public String getNum() {
            return num;
        }
    }
}
