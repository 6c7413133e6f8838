/*
 * Opens the live detail screen for a room after asking the server whether the current user may
 * view it. The permission check runs first, and only a true answer leads to a second request for
 * the room's activity info. A false answer becomes a null item, so both outcomes reach the same
 * onNext. There, non-null info starts LiveDetailActivity with the info as extras, while null shows
 * a short toast; any error ends the chain in an empty onError.
 */
package com.galmetra.android.defaults.live.util;

import android.content.Context;
import android.content.Intent;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.app.core.net.util.RxJavaUtil;
import com.galmetra.android.defaults.app.core.net.util.ServiceManager;
import com.galmetra.android.defaults.app.utils.ActivityUtils;
import com.galmetra.android.defaults.live.api.PelvaDorLiveService;
import com.galmetra.android.defaults.live.domain.PelvaDorActivityInfo;
import com.galmetra.android.defaults.live.ui.LiveDetailActivity;

import rx.Observable;
import rx.Observer;
import rx.functions.Func1;

/**
 * 圈子跳转到直播的util
 *
 * @ClassName: CircleToLiveUtil
 */
public class CircleToLiveUtil {

    /**
     * roomId and context are final because the anonymous Func1 and Observer capture them. Context
     * is used only after the asynchronous responses arrive, to start the activity or show the
     * toast.
     */
    public static void enterLiveDetailActivity(final String roomId, final Context context) {
        final PelvaDorLiveService service = ServiceManager.getService(PelvaDorLiveService.class);
        //判断登陆者是否有对应房间的权限
        service.judgeViewAuth(roomId, MainApplication.getUserId_2(), MainApplication.getCorpCode())
                .compose(RxJavaUtil.<Boolean>applySchedulersAndHandleError())
                .flatMap(new Func1<Boolean, Observable<PelvaDorActivityInfo>>() {

                    @Override
                    public Observable<PelvaDorActivityInfo> call(Boolean aBoolean) {
                        // flatMap chains the two requests, so the activity info is fetched only
                        // after the permission answer is true.
                        if (aBoolean) {
                            return service.gainOpenPelvaDorActivity(roomId, MainApplication.getCorpCode(), MainApplication.getUserId_2())
                                    .compose(RxJavaUtil.<PelvaDorActivityInfo>applySchedulersAndHandleError());
                        }
                        // A denied check is turned into a single null item rather than an empty
                        // stream, so onNext still runs and takes the toast branch.
                        return Observable.just(null);
                    }
                })
                .compose(RxJavaUtil.<PelvaDorActivityInfo>applySchedulers())
                .subscribe(new Observer<PelvaDorActivityInfo>() {

                    @Override
                    public void onCompleted() {

                    }

                    // A failure in either request lands here and ends the chain without calling
                    // onNext, so the user sees neither the screen nor the toast.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(PelvaDorActivityInfo pelvadorActivityInfo) {
                        if (pelvadorActivityInfo != null) {
                            System.out.println("Status---------->" + pelvadorActivityInfo.getStatus());
                            //判断当前旧无对应的权限，若有，则跳转至直播
                            Intent intent = new Intent();
                            intent.setClass(context, LiveDetailActivity.class);
                            // The whole info object is sent under the key PelvaDorActivityInfo,
                            // and enableGain is also sent as its own extra, so the receiving
                            // screen can read either one.
                            intent.putExtra("PelvaDorActivityInfo", pelvadorActivityInfo);
                            intent.putExtra("enableGain", pelvadorActivityInfo.getEnableGain());
                            context.startActivity(intent);
                        } else {
                            ActivityUtils.showShortToast(context, "暂无权限");
                        }
                    }
                });
    }

}
