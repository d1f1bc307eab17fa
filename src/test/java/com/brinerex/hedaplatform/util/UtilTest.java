package com.brinerex.hedaplatform.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class UtilTest {

    /** Menu values app!<code>?<url> route by code; the url keeps its own '?' and '&'. */
    @Test
    public void menuValueRoutes() {
        String value = "app!url?/static/apps/index.html?load=disk&page=form&";
        assertEquals("url", StringUtils.getAppCode(value));
        assertEquals("/static/apps/index.html?load=disk&page=form&", StringUtils.getAppUrl(value));
        assertEquals("menuLevel2", StringUtils.getAppCode("app!menuLevel2?search"));
        assertTrue(StringUtils.getAppUrl("app!menuLevel2?search").contains("search"));
        assertEquals("contact", StringUtils.getAppCode("app!contact?"));
        assertEquals("", StringUtils.getAppUrl("app!contact?"));
        assertEquals("", StringUtils.getAppCode(""));
        assertEquals("", StringUtils.getAppUrl(null));
    }

    @Test
    public void addZeroPadsToLength() {
        assertEquals("0003304241", StringUtils.addZero("3304241", 10));
        assertEquals("3304241985", StringUtils.addZero("3304241985", 10));
    }

    /** A new password needs a digit, a lower-case and an upper-case letter. */
    @Test
    public void passwordRule() {
        assertTrue(PwdCheckUtil.isContainAll("Zw@123456"));
        assertTrue(PwdCheckUtil.isContainAll("Abcdefg1"));
        assertFalse(PwdCheckUtil.isContainAll("abcdefg1"));
        assertFalse(PwdCheckUtil.isContainAll("ABCDEFG1"));
        assertFalse(PwdCheckUtil.isContainAll("Abcdefgh"));
    }
}
