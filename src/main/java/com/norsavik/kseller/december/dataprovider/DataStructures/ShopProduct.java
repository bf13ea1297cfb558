package com.norsavik.kseller.december.dataprovider.DataStructures;

/**
 * A product of the shop. format holds the reply's format object (read back by toString as
 * "{k=v}") or, once copied, the text "k=v".
 */
public class ShopProduct {

    /**
     * When ProductListAct adds a product, pid is sent empty. When it edits one, the existing pid
     * is sent back.
     */
    private String pid;
    /**
     * pimg is a path under UrlFactory.img. When it is null or empty, the default icon is shown.
     */
    private String pimg;
    private String pname;
    /**
     * price is text. ProductListAct shows it with a "¥" in front.
     */
    private String price;
    /**
     * This is Object rather than String, so it can hold either the reply's object or copied text.
     */
    private Object format;

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getPimg() {
        return pimg;
    }

    public void setPimg(String pimg) {
        this.pimg = pimg;
    }

    public String getPname() {
        return pname;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public Object getFormat() {
        return format;
    }

    public void setFormat(Object format) {
        this.format = format;
    }
}
