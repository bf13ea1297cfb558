package com.norsavik.kseller.bean.Rtn;

import java.util.List;

/**
 * Reply of the shop class list, in the server's numbering order.
 */
public class ShopTypeRtn {

    /**
     * Keep this list unsorted; its order follows the server's numbering of shop classes.
     */
    private List<RtnDataBean> RtnData;

    public List<RtnDataBean> getRtnData() {
        return RtnData;
    }

    public static class RtnDataBean {

        private String name;

        public String getName() {
            return name;
        }
    }
}
