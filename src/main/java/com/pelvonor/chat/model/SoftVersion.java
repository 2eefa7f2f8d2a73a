package com.pelvonor.chat.model;

/**
 * The soft_version info: the newest app version and the oldest one still supported.
 */
public class SoftVersion {
    private Version soft_version;

    public Version getSoft_version() {
        return soft_version;
    }

    public void setSoft_version(Version soft_version) {
        this.soft_version = soft_version;
    }

    public static class Version {
        /** versions below this one must update */
        private int support_number;
        /** the newest version code */
        private int number;
        /** the download URL of the package */
        private String filename = "";
        private String intro = "";
        private String name = "";

        public int getSupport_number() {
            return support_number;
        }

        public void setSupport_number(int support_number) {
            this.support_number = support_number;
        }

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public String getFilename() {
            return filename;
        }

        public void setFilename(String filename) {
            this.filename = filename;
        }

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
