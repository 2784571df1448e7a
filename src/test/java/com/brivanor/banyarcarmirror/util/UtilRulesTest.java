/*
 * Checks two pure helpers behind the voice input: JsonParser.parseIatResult and
 * RegexUtils.filterNumber.
 */
package com.brivanor.banyarcarmirror.util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The rules the voice input rests on: dictation JSON to text, and a spoken phone to its digits. */
@RunWith(RobolectricTestRunner.class)
public class UtilRulesTest {

    @Test
    public void dictationJoinsTheFirstCandidateOfEachSegment() {
        // The first segment offers "发布" and "发不"; only each segment's first candidate is kept, and
        // those are joined.
        assertEquals("发布救援", JsonParser.parseIatResult("{\"sn\":1,\"ls\":true,\"ws\":["
                + "{\"bg\":0,\"cw\":[{\"w\":\"发布\",\"sc\":0},{\"w\":\"发不\",\"sc\":0}]},"
                + "{\"bg\":0,\"cw\":[{\"w\":\"救援\",\"sc\":0}]}]}"));
        // Cut-off JSON and null both yield "" rather than an exception.
        assertEquals("", JsonParser.parseIatResult("{\"ws\":[{\"cw\":[{\"w\":\"发"));
        assertEquals("", JsonParser.parseIatResult(null));
    }

    @Test
    public void aSpokenPhoneKeepsItsDigitsInOrder() {
        // Dashes, spaces, words and punctuation are dropped, and the eleven digits stay in order.
        assertEquals("13800138000", RegexUtils.filterNumber("我的电话是138-0013 8000。"));
        assertEquals("", RegexUtils.filterNumber("没有号码"));
    }
}
