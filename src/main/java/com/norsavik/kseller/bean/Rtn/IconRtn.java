package com.norsavik.kseller.bean.Rtn;

/**
 * Reply of the shop picture upload: the stored path sits in RtnData.thumb.thumb.
 */
public class IconRtn {

    private RtnDataBean RtnData;

    public RtnDataBean getRtnData() {
        return RtnData;
    }

    public static class RtnDataBean {

        /**
         * A missing key leaves any level null; check getRtnData() and getThumb() before reading
         * the path.
         */
        private ThumbBean thumb;

        public ThumbBean getThumb() {
            return thumb;
        }

        public static class ThumbBean {

            private String thumb;

            public String getThumb() {
                return thumb;
            }
        }
    }
}
