package com.norsavik.kseller.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class RtnUtilTest {

    @Test
    public void readsTheEnvelopeOfAReply() {
        String reply = "{\"RtnCode\":1,\"RtnDes\":\"success\",\"RtnData\":[{\"sid\":\"5\"}]}";
        assertEquals(1, RtnUtil.getCode(reply));
        assertEquals("success", RtnUtil.getDes(reply));
        assertEquals("[{\"sid\":\"5\"}]", RtnUtil.getData(reply));

        String count = "{\"RtnCode\":1,\"RtnDes\":\"success\",\"RtnData\":\"7\"}";
        assertEquals(7, Integer.parseInt(RtnUtil.getData(count)));
        assertEquals(401, RtnUtil.getCode("{\"RtnCode\":401,\"RtnDes\":\"token\"}"));
    }

    @Test
    public void badTextGivesNoCodeAndEmptyTextWithoutThrowing() {
        String[] bad = {null, "", "<html>502 Bad Gateway</html>", "{\"RtnCode\":", "[1,2]",
                "{\"RtnCode\":\"ok\",\"RtnDes\":null}"};
        for (String s : bad) {
            assertEquals(s, -1, RtnUtil.getCode(s));
            assertEquals(s, "", RtnUtil.getDes(s));
            assertEquals(s, "", RtnUtil.getData(s));
        }
    }
}
