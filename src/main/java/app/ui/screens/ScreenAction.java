/*
 * Zero-argument action whose variant picks what invoke does. Some variants do nothing, three clear
 * the microphone-denied state, one of those also requests microphone permissions through a
 * registered launcher, and others build a serializer holder or a new OkHttpClient. Unit is
 * returned unless a branch returns a value; unknown variants return null.
 */
package app.ui.screens;

import android.os.Build;
import android.util.Log;

import app.audio2.MicPermissionHelper;

import com.example.qiantu.checkin.WordReviewScreenState;

import java.lang.annotation.Annotation;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

import okhttp3.OkHttpClient;

import androidx.activity.result.ActivityResultLauncher;

import serializers.SerializerHolder;

public final class ScreenAction implements Function0 {
    public final int variant;

    public ScreenAction(int variant) {
        this.variant = variant;
    }

    @Override 
    public Object invoke() {
        List mutableListOf;
        switch (this.variant) {
            // Variants 0 to 4 have no effect and return Unit.
            case 0:
                break;
            case 1:
                break;
            case 2:
                break;
            case 3:
                break;
            case 4:
                break;
            case 5:
                // The holder pairs the Finished review state with an empty annotation array.
                return new SerializerHolder(WordReviewScreenState.Finished.INSTANCE, new Annotation[0]);
            case 6:
                MicPermissionHelper.deniedState.setValue(Boolean.FALSE);
                break;
            case 7:
                // The denied state is cleared before the request, even when no launcher turns out
                // to be registered.
                MicPermissionHelper.deniedState.setValue(Boolean.FALSE);
                mutableListOf = CollectionsKt.mutableListOf(new String[] { "android.permission.RECORD_AUDIO" });
                // Below API 34 the request holds only RECORD_AUDIO; from 34 it also holds
                // FOREGROUND_SERVICE_MICROPHONE, a permission that exists only from that level.
                if (Build.VERSION.SDK_INT >= 34) {
                    mutableListOf.add("android.permission.FOREGROUND_SERVICE_MICROPHONE");
                }
                ActivityResultLauncher<String[]> permissionsLauncher = MicPermissionHelper.micPermissionLauncher;
                if (permissionsLauncher != null) {
                    permissionsLauncher.launch((String[]) mutableListOf.toArray(new String[0]));
                    break;
                } else {
                    // Without a launcher nothing is requested; the error is logged and Unit is
                    // returned.
                    Log.e("AudioPermMgr", "permissionsLauncher 未注册，无法申请权限");
                    break;
                }
            case 8:
                MicPermissionHelper.deniedState.setValue(Boolean.FALSE);
                break;
            case 9:
                // Each call builds a separate client.
                return new OkHttpClient();
            default:
                return null;
        }
        return Unit.INSTANCE;
    }
}
