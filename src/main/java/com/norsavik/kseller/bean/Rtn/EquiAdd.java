package com.norsavik.kseller.bean.Rtn;

/**
 * Reply of "deviceadd": the new device id sits in RtnData.id.id.
 */
public class EquiAdd {

    private RtnDataBean RtnData;

    public RtnDataBean getRtnData() {
        return RtnData;
    }

    public static class RtnDataBean {

        private IdBean id;

        public IdBean getId() {
            return id;
        }

        public static class IdBean {

            /**
             * Read as int; an id with a fraction or above 2147483647 fails to parse.
             */
            private int id;

            public int getId() {
                return id;
            }
        }
    }
}
