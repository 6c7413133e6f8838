/*
 * Checks the rules behind the training-activity code one class at a time. Each test builds an
 * adapter, provider or domain object against one plain Robolectric Activity and calls getView,
 * bindView, onClick or the parcel methods directly. No screen of the feature is started. The
 * activity field is the only shared state, and JUnit makes a new one for every test because it
 * creates a fresh test instance for each method.
 */
package com.galmetra.android.defaults.tam;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.os.Parcel;
import android.provider.MediaStore;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmetra.android.defaults.MediaStoreRows;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.mapper.EimContacts;
import com.galmetra.android.defaults.tam.adapter.CommonLocalGalleryAdapter;
import com.galmetra.android.defaults.tam.adapter.TamLiveShowListAdapter;
import com.galmetra.android.defaults.tam.adapter.TamMaterialMessageCellProvider;
import com.galmetra.android.defaults.tam.adapter.TamWheelViewAdapter;
import com.galmetra.android.defaults.tam.domain.ImageAlbum;
import com.galmetra.android.defaults.tam.domain.TamMaterialMessage;
import com.galmetra.android.defaults.tam.domain.UserSignResult;
import com.galmetra.android.defaults.tam.ui.RongIM.TamActReviewProvider;
import com.galmetra.android.defaults.tam.ui.RongIM.TamDesignProvider;
import com.galmetra.android.defaults.tam.ui.RongIM.TamNoticeProvider;
import com.galmetra.android.defaults.tam.ui.RongIM.TamOnWallProvider;
import com.galmetra.android.defaults.tam.ui.RongIM.TamSignProvider;
import com.galmetra.android.defaults.tam.ui.RongIM.TamVoteProvider;
import com.galmetra.android.defaults.tam.util.ImageAlbumUtil;
import com.galmetra.android.defaults.tam.util.TamExtendFuncListener;
import com.galmetra.android.defaults.tam.util.wheel.TextWheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;

import io.rong.imkit.model.UIMessage;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The rules the training-activity jobs rest on: the sign result handed between screens, the
 * minute and reason wheels, the live show member list, the local gallery and the chat plugins.
 */
@RunWith(RobolectricTestRunner.class)
public class TamRulesTest {

    /**
     * Used only as a context and for inflating views; it is rebuilt for each test instance.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void signResultKeepsAMissingRankingThroughTheIntent() {
        UserSignResult result = new UserSignResult();
        result.setActivityId("act-1");
        result.setActivityName("Onboarding");
        result.setSignScore(5);
        result.setEnablePic(true);

        // The result is written to a parcel and read back the way an Intent extra would carry it.
        Parcel parcel = Parcel.obtain();
        result.writeToParcel(parcel, 0);
        // The read position is moved back to the start; without this, createFromParcel would read
        // from the end of the data just written.
        parcel.setDataPosition(0);
        UserSignResult read = UserSignResult.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals("act-1", read.getActivityId());
        assertEquals("Onboarding", read.getActivityName());
        // The ranking was never set, so it must come back as null rather than as a default number.
        assertNull(read.getSignRanking());
        // getSignScore returns a boxed Integer, so the expected value is boxed too for the object
        // comparison.
        assertEquals(Integer.valueOf(5), read.getSignScore());
        assertTrue(read.isEnablePic());
    }

    @Test
    public void minuteWheelCountsFromOneAndMarksTheSelectedRow() {
        TextWheelView wheel = new TextWheelView(activity);
        TamWheelViewAdapter minutes = new TamWheelViewAdapter(activity, wheel, "int");
        // The "int" mode makes 60 entries holding the values 1 through 60 in order.
        assertEquals(60, minutes.getCount());
        assertEquals(1, minutes.getChooseTime()[0]);
        assertEquals(60, minutes.getChooseTime()[59]);
        // a given array gets each entry's 1-based position added
        assertArrayEquals(new int[]{1, 2, 8},
                new TamWheelViewAdapter(activity, wheel, new int[]{0, 0, 5}, "int").getChooseTime());
        // After the array case, where {0, 0, 5} becomes {0+1, 0+2, 5+3} = {1, 2, 8}, the mode
        // string alone sets the count: "String" gives six entries and any unknown mode gives none.
        assertEquals(6, new TamWheelViewAdapter(activity, wheel, "String").getCount());
        assertEquals(0, new TamWheelViewAdapter(activity, wheel, "other").getCount());

        // The wheel gets the adapter before any row is asked for; on a fresh wheel row 0 is the
        // selected one and is drawn in red.
        wheel.setAdapter(minutes);
        TextView selected = (TextView) minutes.getView(0, null, wheel);
        TextView other = (TextView) minutes.getView(1, null, wheel);
        assertEquals("1分钟", selected.getText().toString());
        assertEquals(Color.RED, selected.getCurrentTextColor());
        assertEquals(Color.BLACK, other.getCurrentTextColor());
    }

    @Test
    public void liveShowMembersAreGroupedByFirstLetterAndReportTheAddScoreTap() {
        TamLiveShowListAdapter adapter = new TamLiveShowListAdapter(activity);
        adapter.setListData(Arrays.asList(
                new EimContacts("u1", "Li Lei", null, "lilei"),
                new EimContacts("u2", "Liu Yang", "http://faces/u2", "liuyang"),
                new EimContacts("u3", "Wang Fang", null, "wangfang")));
        final List<String> tapped = new ArrayList<>();
        // The listener records the three values a tap hands over, in order, so the test can
        // compare them as one list.
        adapter.setItemClickListener((userId, userName, faceUri) ->
                tapped.addAll(Arrays.asList(userId, userName, faceUri)));
        FrameLayout parent = new FrameLayout(activity);
        View first = adapter.getView(0, null, parent);
        View second = adapter.getView(1, null, parent);
        View third = adapter.getView(2, null, parent);

        // "lilei" and "liuyang" share the first letter, so only the first of them shows the "L"
        // header; "wangfang" starts a new "W" group.
        assertLetter(first, "L");
        assertEquals(View.GONE, second.findViewById(R.id.tam_live_show_listview_item_category).getVisibility());
        assertLetter(third, "W");
        assertEquals(View.VISIBLE, first.findViewById(R.id.tam_live_show_listview_item_divider).getVisibility());
        assertEquals(View.GONE, second.findViewById(R.id.tam_live_show_listview_item_divider).getVisibility());

        second.findViewById(R.id.tam_live_show_listview_item_add_btn).performClick();
        // The tap on row 1 reports that row's own id, name and face URL.
        assertEquals(Arrays.asList("u2", "Liu Yang", "http://faces/u2"), tapped);
    }

    private static void assertLetter(View row, String letter) {
        TextView category = row.findViewById(R.id.tam_live_show_listview_item_category);
        assertEquals(View.VISIBLE, category.getVisibility());
        assertEquals(letter, category.getText().toString());
    }

    @Test
    public void galleryListsTheMediaStoreImagesNewestFirstWithTheirSelection() {
        // With no MediaStore provider registered, the album list comes back empty instead of null
        // or an exception.
        assertTrue(ImageAlbumUtil.getAlbumList(activity).isEmpty());

        // Two image rows (id, path) are served for MediaStore queries from here on.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new MediaStoreRows(new Object[]{1, "/sdcard/DCIM/a.jpg"}, new Object[]{2, "/sdcard/DCIM/b.jpg"}));
        List<ImageAlbum> albums = ImageAlbumUtil.getAlbumList(activity);
        // getAlbumList keeps the provider's order, a before b.
        assertEquals(Arrays.asList("/sdcard/DCIM/a.jpg", "/sdcard/DCIM/b.jpg"),
                Arrays.asList(albums.get(0).getImagePath(), albums.get(1).getImagePath()));
        albums.get(0).setSelected(true);

        CommonLocalGalleryAdapter adapter = new CommonLocalGalleryAdapter(albums, activity);
        // The adapter shows the list reversed: b, the last row, comes first.
        assertEquals("/sdcard/DCIM/b.jpg", ((ImageAlbum) adapter.getItem(0)).getImagePath());
        FrameLayout parent = new FrameLayout(activity);
        assertEquals(R.drawable.pic_isselected_not, logoOf(adapter.getView(0, null, parent)));
        // "a" was marked selected and now sits at row 1, so only that row uses the selected
        // drawable.
        assertEquals(R.drawable.pic_isselected, logoOf(adapter.getView(1, null, parent)));
    }

    private static int logoOf(View row) {
        ImageView logo = row.findViewById(R.id.comm_album_item_select_logo);
        // The shadow drawable records which resource it was made from, so rows can be compared by
        // resource id.
        return shadowOf(logo.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void recycledMaterialCellWithoutACoverShowsItsOwnDetail() {
        TamMaterialMessageCellProvider provider = new TamMaterialMessageCellProvider();
        // One cell view is bound twice, as when a list recycles it: first to a message with a
        // cover, then to one without.
        View cell = provider.newView(activity, new FrameLayout(activity));
        provider.bindView(cell, 0, TamMaterialMessage.obtain("m1", "am1", "EXAM", "Quiz", "Ten questions",
                "http://127.0.0.1:1/cover.png"), received());
        provider.bindView(cell, 1, TamMaterialMessage.obtain("m2", "am2", "QUESTIONNAIRE", "Survey", "Five minutes",
                null), received());

        TextView detail = cell.findViewById(R.id.tam_material_message_content);
        // The detail must show the second message's text, not the one left from the earlier
        // binding.
        assertEquals("Five minutes", detail.getText().toString());
    }

    private static UIMessage received() {
        // A received message in conversation "g1" from "u1" with no content; the cell binding
        // needs only its direction.
        return new UIMessage(new Message("g1", "u1", Message.MessageDirection.RECEIVE, null));
    }

    @Test
    public void chatPluginsCallTheirOwnFunctionAndIgnoreAMissingListener() {
        final List<String> calls = new ArrayList<>();
        TamExtendFuncListener.ManagerInProgressFunction inProgress =
                new TamExtendFuncListener.ManagerInProgressFunction() {
                    @Override public void onSignClick() { calls.add("sign"); }
                    @Override public void onVoteClick() { calls.add("vote"); }
                    @Override public void onNoticeClick() { calls.add("notice"); }
                };
        TamExtendFuncListener.ManagerNormalFunction normal = new TamExtendFuncListener.ManagerNormalFunction() {
            @Override public void onDesignClick() { calls.add("design"); }
            @Override public void onWallClick() { calls.add("wall"); }
        };
        // Each provider is clicked with null arguments, so its click path must not use them.
        new TamSignProvider(inProgress).onClick(null, null);
        new TamVoteProvider(inProgress).onClick(null, null);
        new TamNoticeProvider(inProgress).onClick(null, null);
        new TamActReviewProvider(() -> calls.add("review")).onClick(null, null);
        new TamDesignProvider(normal).onClick(null, null);
        new TamOnWallProvider(normal).onClick(null, null);
        // A provider built with a null listener must ignore the click without throwing and add
        // nothing.
        new TamSignProvider(null).onClick(null, null);

        // Six calls in this exact order show that every provider called only its own method, once.
        assertEquals(Arrays.asList("sign", "vote", "notice", "review", "design", "wall"), calls);
    }
}
