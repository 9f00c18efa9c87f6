/*
 * Tests GlobalAppData's chosen-app list through its public methods, restarting the process before
 * each test. Apps are added with a label and a playTime, and the names helper joins the labels of
 * a returned list so each result reads as a string such as "acd". The tests check which apps the
 * swipe lists keep, where the marked app goes, how pinning and removal affect the mark, when the
 * time counts as zero, and lookup by package.
 */
package com.galbemex.geek_tok.constants;

import static org.junit.Assert.*;

import com.galbemex.geek_tok.TestSupport;
import com.galbemex.geek_tok.bean.MyAppInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/** The rules of the chosen-app list that the swipe run and Home rest on. */
@RunWith(RobolectricTestRunner.class)
public class GlobalAppDataTest {

    private GlobalAppData data;

    @Before
    public void setUp() throws Exception {
        TestSupport.restartProcess();
        data = GlobalAppData.getInstance();
    }

    @Test
    public void swipeListsKeepAppsWithTimeLeftAndPutTheMarkedAppFirst() {
        add("a", 1000);
        add("b", 0);
        add("c", 1000);
        add("d", 1000);
        // b has no time left and is dropped; with no app marked, singleSwipe has nothing to
        // return.
        assertEquals("no mark: list order", "acd", names(data.orderSwipe()));
        assertEquals("", names(data.singleSwipe()));

        // Marking position 2 (c) puts it first in orderSwipe and makes it the single swipe;
        // randomSwipe is sorted before the comparison because only its members are fixed.
        data.dataPriority4Position(2);
        assertEquals("cad", names(data.orderSwipe()));
        assertEquals("c", names(data.singleSwipe()));
        char[] random = names(data.randomSwipe()).toCharArray();
        Arrays.sort(random);
        assertEquals("acd", new String(random));
        assertEquals("the list itself keeps its order", "abcd", names(data.getGlobalAppData()));
    }

    @Test
    public void pinningMovesOneAppToTheTopAndKeepsTheMark() {
        add("a", 1000);
        add("b", 1000);
        add("c", 1000);
        // Mark b, then pin c: c moves to the top, giving cab, and b stays marked, so orderSwipe
        // gives b first and then the rest in list order, bca.
        data.dataPriority4Position(1);
        data.onTheTop4Position(2);
        assertEquals("cab", names(data.getGlobalAppData()));
        assertEquals("bca", names(data.orderSwipe()));
    }

    @Test
    public void removingTheMarkedAppDropsTheMarkButRemovingAnotherKeepsIt() {
        add("a", 1000);
        add("b", 1000);
        add("c", 1000);
        data.dataPriority4Position(1);
        // Removing a shifts the marked b to position 0, and the mark follows it.
        data.removeAppData4Position(0);
        assertEquals("b", names(data.singleSwipe()));
        // Removing b, now at 0, drops the mark and leaves only c.
        data.removeAppData4Position(0);
        assertEquals("", names(data.singleSwipe()));
        assertEquals("c", names(data.orderSwipe()));
    }

    @Test
    public void timeIsZeroOnlyWhenNoAppHasTimeLeftAndAppsAreFoundByPackage() {
        // An empty list counts as zero time, and so do zero and negative times; 1 ms is enough to
        // count as time left.
        assertTrue(data.appTimeIsZero());
        add("a", 0);
        add("b", -500);
        assertTrue(data.appTimeIsZero());
        add("c", 1);
        assertFalse(data.appTimeIsZero());

        // Matched on package alone: a, given a different playTime, is still found at 0, and an
        // unknown package gives -1.
        assertEquals(2, data.globalAppDataCheckPosition(app("c", 0)));
        assertEquals(0, data.globalAppDataCheckPosition(app("a", 99)));
        assertEquals(-1, data.globalAppDataCheckPosition(app("z", 0)));
    }

    private void add(String name, long playTime) {
        data.addAppData(app(name, playTime));
    }

    private static MyAppInfo app(String name, long playTime) {
        MyAppInfo info = new MyAppInfo();
        info.label = name;
        // Derived from the label, so a fresh MyAppInfo with the same name finds the added app.
        info.packageName = "com.example." + name;
        info.playTime = playTime;
        return info;
    }

    private static String names(List<MyAppInfo> apps) {
        return apps.stream().map(app -> app.label).collect(Collectors.joining());
    }
}
