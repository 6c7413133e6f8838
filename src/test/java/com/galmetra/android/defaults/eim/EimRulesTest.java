/*
 * Checks, without an Android runtime, the rules the chat code sorts and filters by.
 * PinyinComparator orders contacts and GraphComparator orders pending actions by publish time.
 * EimPopupActUtil.createPopupGraph adds prompt entries to a caller's list and sets the static
 * hasValidSign, which is shared across tests, so the test that reads it sets it first.
 */
package com.galmetra.android.defaults.eim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galmetra.android.defaults.app.mapper.EimContacts;
import com.galmetra.android.defaults.eim.domain.EimGraph;
import com.galmetra.android.defaults.eim.util.EimPopupActUtil;
import com.galmetra.android.defaults.eim.util.GraphComparator;
import com.galmetra.android.defaults.eim.util.PinyinComparator;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The rules the contacts list and the chat's prompt of pending actions rest on: contacts by
 * letter with "#" last, pending actions by publish time, and one prompt entry per action.
 */
public class EimRulesTest {

    @Test
    public void contactsSortByPinyinIgnoringCaseWithHashLast() {
        // The input is out of order on purpose, with "#" first. "an" must come before "Li": a
        // plain case-sensitive compare would put the capital L first.
        List<EimContacts> contacts = new ArrayList<>(Arrays.asList(contact("zhang"), contact("#"),
                contact("Li"), contact("an")));
        Collections.sort(contacts, new PinyinComparator());
        List<String> order = new ArrayList<>();
        for (EimContacts c : contacts) {
            order.add(c.getPinyin());
        }
        assertEquals(Arrays.asList("an", "Li", "zhang", "#"), order);
    }

    @Test
    public void pendingActionsSortByPublishTimeSoTheLatestIsLast() {
        // The later action (20) is listed first, so the sort must move it.
        List<EimGraph> actions = new ArrayList<>(Arrays.asList(
                new EimGraph("b", "", "QUICK_VOTE", "m2", "am2", 20L),
                new EimGraph("a", "", "SIGN_IN", "", "am1", 10L)));
        Collections.sort(actions, new GraphComparator());
        // After sorting, the action with time 20 is last, since 10 sorts before 20.
        assertEquals("am2", actions.get(actions.size() - 1).getActMatId());
        // An action with a null publish time compares as smaller than one with a time (compare
        // returns 1), so it would sort first.
        assertEquals(1, new GraphComparator().compare(actions.get(0), new EimGraph("c", "", "EXAM", "", "am3", null)));
    }

    @Test
    public void aPromptEntryIsAddedOncePerActionAndASignInRevivesSignIns() {
        List<EimGraph> actions = new ArrayList<>();
        // The arguments are title, an empty string, source type, act material id, resource id and
        // time. The entry's getters must return them unchanged.
        EimPopupActUtil.createPopupGraph(actions, "Vote", "", "QUICK_VOTE", "am1", "m1", 1L);
        assertEquals(1, actions.size());
        EimGraph vote = actions.get(0);
        assertEquals("Vote", vote.getTitle());
        assertEquals("QUICK_VOTE", vote.getSourceType());
        assertEquals("am1", vote.getActMatId());
        assertEquals("m1", vote.getResourceId());

        // the same action again, or one whose id is an entry's material id, adds nothing
        EimPopupActUtil.createPopupGraph(actions, "Vote", "", "QUICK_VOTE", "am1", "m1", 2L);
        // "m1" is the vote entry's resource id, so this notice counts as already present.
        EimPopupActUtil.createPopupGraph(actions, "Notice", "", "PUBLIC_NOTICE", "m1", "n1", 3L);
        assertEquals(1, actions.size());

        // The flag is static and survives between tests, so it is cleared before checking that a
        // sign-in sets it.
        EimPopupActUtil.hasValidSign = false;
        EimPopupActUtil.createPopupGraph(actions, "Sign", "", "SIGN_IN", "s1", "", 4L);
        assertEquals(2, actions.size());
        assertTrue(EimPopupActUtil.hasValidSign);
    }

    @Test
    public void thePromptShowsOnlyForAnActivityInProgress() {
        assertTrue(EimPopupActUtil.isNeedShowPopupGragh("act1", "IN_PROGRESS"));
        assertFalse(EimPopupActUtil.isNeedShowPopupGragh("act1", "END"));
        // A blank id gives no prompt, even while the activity is in progress.
        assertFalse(EimPopupActUtil.isNeedShowPopupGragh(" ", "IN_PROGRESS"));
    }

    private static EimContacts contact(String pinyin) {
        // The pinyin doubles as the name and as the id suffix, so each contact's sort key is the
        // text the test asserts.
        return new EimContacts("id-" + pinyin, pinyin, null, pinyin);
    }
}
