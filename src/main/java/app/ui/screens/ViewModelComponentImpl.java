/*
 * Component that creates the view models. The constructor makes one ViewModelFactory per view
 * model, each bound to the singleton component, this component and an index from 0 to 33.
 * getHiltViewModelMap exposes those factories keyed by fully-qualified class name. The indices
 * follow the sorted order of the simple class names, but the fields are declared in a different
 * order, so a field's position says nothing about its index. The keys match
 * HiltViewModelFactoryComponent.buildViewModelMap one for one, and the assisted map is always
 * empty.
 */
package app.ui.screens;

import androidx.lifecycle.ViewModel;

import components.ViewModelComponentBuilder;

import dagger.internal.LazyClassKeyMap;
import dagger.internal.MapBuilder;

import generated.GeneratedComponent;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

import video.VideoSource;

public final class ViewModelComponentImpl implements ViewModelComponentBuilder, GeneratedComponent {
    public final VideoSource viewModelModule;

    /**
     * Index 14; served under the LoadingViewModel key.
     */
    public final ViewModelFactory loadingViewModelProvider;

    /**
     * Index 2; served under the AdvanceViewModel key.
     */
    public final ViewModelFactory advanceViewModelProvider;

    /**
     * Index 0; served under the AboutViewModel key.
     */
    public final ViewModelFactory aboutViewModelProvider;

    /**
     * Index 1; served under the AddServiceViewModel key.
     */
    public final ViewModelFactory addServiceViewModelProvider;

    /**
     * Index 3; served under the AppNavigationViewModel key.
     */
    public final ViewModelFactory appNavigationViewModelProvider;

    /**
     * Index 4; served under the BookPlanViewModel key.
     */
    public final ViewModelFactory bookPlanViewModelProvider;

    /**
     * Index 5; served under the ChangeNameCodeViewModel key.
     */
    public final ViewModelFactory changeNameCodeViewModelProvider;

    /**
     * Index 6; served under the CheckinViewModel key.
     */
    public final ViewModelFactory checkinViewModelProvider;

    /**
     * Index 7; served under the ClassManagementViewModel key.
     */
    public final ViewModelFactory classManagementViewModelProvider;

    /**
     * Index 8; served under the DailyWordCountViewModel key.
     */
    public final ViewModelFactory dailyWordCountViewModelProvider;

    /**
     * Index 9; served under the DatesQueryViewModel key.
     */
    public final ViewModelFactory datesQueryViewModelProvider;

    /**
     * Index 10; served under the GradeViewModel key.
     */
    public final ViewModelFactory gradeViewModelProvider;

    /**
     * Index 11; served under the HistoryViewModel key.
     */
    public final ViewModelFactory historyViewModelProvider;

    /**
     * Index 12; served under the HtmlViewModel key.
     */
    public final ViewModelFactory htmlViewModelProvider;

    /**
     * Index 13; served under the KbSelectViewModel key.
     */
    public final ViewModelFactory kbSelectViewModelProvider;

    /**
     * Index 15; served under the MainActivityViewModel key.
     */
    public final ViewModelFactory mainActivityViewModelProvider;

    /**
     * Index 16; served under the NewUserViewModel key.
     */
    public final ViewModelFactory newUserViewModelProvider;

    /**
     * Index 17; served under the PhoneVerifyViewModel key.
     */
    public final ViewModelFactory phoneVerifyViewModelProvider;

    /**
     * Index 18; served under the ProgressViewModel key.
     */
    public final ViewModelFactory progressViewModelProvider;

    /**
     * Index 19; served under the PxViewModel key.
     */
    public final ViewModelFactory pxViewModelProvider;

    /**
     * Index 20; served under the ReadBookViewModel key.
     */
    public final ViewModelFactory readBookViewModelProvider;

    /**
     * Index 21; served under the ReadQuizViewModel key.
     */
    public final ViewModelFactory readQuizViewModelProvider;

    /**
     * Index 22; served under the RefreshTaskViewModel key.
     */
    public final ViewModelFactory refreshTaskViewModelProvider;

    /**
     * Index 23; served under the SelectBookViewModel key.
     */
    public final ViewModelFactory selectBookViewModelProvider;

    /**
     * Index 24; served under the SetAttendOrderViewModel key.
     */
    public final ViewModelFactory setAttendOrderViewModelProvider;

    /**
     * Index 25; served under the SetUploadMediaViewModel key.
     */
    public final ViewModelFactory setUploadMediaViewModelProvider;

    /**
     * Index 26; served under the SpotCheckViewModel key.
     */
    public final ViewModelFactory spotCheckViewModelProvider;

    /**
     * Index 27; served under the TotalQueryViewModel key.
     */
    public final ViewModelFactory totalQueryViewModelProvider;

    /**
     * Index 28; served under the UpgradeViewModel key.
     */
    public final ViewModelFactory upgradeViewModelProvider;

    /**
     * Index 29; served under the VideoListViewModel key.
     */
    public final ViewModelFactory videoListViewModelProvider;

    /**
     * Index 30; served under the WordCheckViewModel key.
     */
    public final ViewModelFactory wordCheckViewModelProvider;

    /**
     * Index 31; served under the WordReviewViewModel key.
     */
    public final ViewModelFactory wordReviewViewModelProvider;

    /**
     * Index 32; served under the WordSelectViewModel key.
     */
    public final ViewModelFactory wordSelectViewModelProvider;

    /**
     * Index 33, the last; served under the WordsViewModel key.
     */
    public final ViewModelFactory wordsViewModelProvider;

    /**
     * The index is the only argument that differs among the 34 factories, and each factory
     * receives this before the constructor has finished assigning the later fields.
     */
    public ViewModelComponentImpl(SingletonComponent singletonComponent,
            ActivityRetainedComponent activityRetainedComponent, VideoSource viewModelModule) {
        this.viewModelModule = viewModelModule;
        this.aboutViewModelProvider = new ViewModelFactory(singletonComponent, this, 0);
        this.addServiceViewModelProvider = new ViewModelFactory(singletonComponent, this, 1);
        this.advanceViewModelProvider = new ViewModelFactory(singletonComponent, this, 2);
        this.appNavigationViewModelProvider = new ViewModelFactory(singletonComponent, this, 3);
        this.bookPlanViewModelProvider = new ViewModelFactory(singletonComponent, this, 4);
        this.changeNameCodeViewModelProvider = new ViewModelFactory(singletonComponent, this, 5);
        this.checkinViewModelProvider = new ViewModelFactory(singletonComponent, this, 6);
        this.classManagementViewModelProvider = new ViewModelFactory(singletonComponent, this, 7);
        this.dailyWordCountViewModelProvider = new ViewModelFactory(singletonComponent, this, 8);
        this.datesQueryViewModelProvider = new ViewModelFactory(singletonComponent, this, 9);
        this.gradeViewModelProvider = new ViewModelFactory(singletonComponent, this, 10);
        this.historyViewModelProvider = new ViewModelFactory(singletonComponent, this, 11);
        this.htmlViewModelProvider = new ViewModelFactory(singletonComponent, this, 12);
        this.kbSelectViewModelProvider = new ViewModelFactory(singletonComponent, this, 13);
        this.loadingViewModelProvider = new ViewModelFactory(singletonComponent, this, 14);
        this.mainActivityViewModelProvider = new ViewModelFactory(singletonComponent, this, 15);
        this.newUserViewModelProvider = new ViewModelFactory(singletonComponent, this, 16);
        this.phoneVerifyViewModelProvider = new ViewModelFactory(singletonComponent, this, 17);
        this.progressViewModelProvider = new ViewModelFactory(singletonComponent, this, 18);
        this.pxViewModelProvider = new ViewModelFactory(singletonComponent, this, 19);
        this.readBookViewModelProvider = new ViewModelFactory(singletonComponent, this, 20);
        this.readQuizViewModelProvider = new ViewModelFactory(singletonComponent, this, 21);
        this.refreshTaskViewModelProvider = new ViewModelFactory(singletonComponent, this, 22);
        this.selectBookViewModelProvider = new ViewModelFactory(singletonComponent, this, 23);
        this.setAttendOrderViewModelProvider = new ViewModelFactory(singletonComponent, this, 24);
        this.setUploadMediaViewModelProvider = new ViewModelFactory(singletonComponent, this, 25);
        this.spotCheckViewModelProvider = new ViewModelFactory(singletonComponent, this, 26);
        this.totalQueryViewModelProvider = new ViewModelFactory(singletonComponent, this, 27);
        this.upgradeViewModelProvider = new ViewModelFactory(singletonComponent, this, 28);
        this.videoListViewModelProvider = new ViewModelFactory(singletonComponent, this, 29);
        this.wordCheckViewModelProvider = new ViewModelFactory(singletonComponent, this, 30);
        this.wordReviewViewModelProvider = new ViewModelFactory(singletonComponent, this, 31);
        this.wordSelectViewModelProvider = new ViewModelFactory(singletonComponent, this, 32);
        this.wordsViewModelProvider = new ViewModelFactory(singletonComponent, this, 33);
    }

    /**
     * The view models' providers by class, as Hilt's view-model factory looks them up (the keys of
     * HiltViewModelFactoryComponent.buildViewModelMap).
     */
    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public Map<Class<?>, Provider<ViewModel>> getHiltViewModelMap() {
        // A new map is built on every call. MapBuilder is sized for 34 entries, and
        // LazyClassKeyMap.of presents the name-keyed map as the Class-keyed one the signature
        // declares, so a key string must spell its class's full name exactly. The raw (Provider)
        // casts let each ViewModelFactory fit the value type, with the unchecked warning
        // suppressed.
        return LazyClassKeyMap.of(MapBuilder.<String, Provider<ViewModel>>newMapBuilder(34)
                .put("com.example.qiantu.profile.AboutViewModel", (Provider) aboutViewModelProvider)
                .put("com.example.qiantu.profile.AddServiceViewModel", (Provider) addServiceViewModelProvider)
                .put("com.example.qiantu.profile.AdvanceViewModel", (Provider) advanceViewModelProvider)
                .put("com.example.qiantu.AppNavigationViewModel", (Provider) appNavigationViewModelProvider)
                .put("com.example.qiantu.list.BookPlanViewModel", (Provider) bookPlanViewModelProvider)
                .put("com.example.qiantu.profile.ChangeNameCodeViewModel", (Provider) changeNameCodeViewModelProvider)
                .put("com.example.qiantu.checkin.CheckinViewModel", (Provider) checkinViewModelProvider)
                .put("com.example.qiantu.profile.ClassManagementViewModel", (Provider) classManagementViewModelProvider)
                .put("com.example.qiantu.profile.DailyWordCountViewModel", (Provider) dailyWordCountViewModelProvider)
                .put("com.example.qiantu.query.DatesQueryViewModel", (Provider) datesQueryViewModelProvider)
                .put("com.example.qiantu.profile.GradeViewModel", (Provider) gradeViewModelProvider)
                .put("com.example.qiantu.query.HistoryViewModel", (Provider) historyViewModelProvider)
                .put("com.example.qiantu.login.HtmlViewModel", (Provider) htmlViewModelProvider)
                .put("com.example.qiantu.list.KbSelectViewModel", (Provider) kbSelectViewModelProvider)
                .put("com.example.qiantu.utils.LoadingViewModel", (Provider) loadingViewModelProvider)
                .put("com.example.qiantu.MainActivityViewModel", (Provider) mainActivityViewModelProvider)
                .put("com.example.qiantu.login.NewUserViewModel", (Provider) newUserViewModelProvider)
                .put("com.example.qiantu.profile.PhoneVerifyViewModel", (Provider) phoneVerifyViewModelProvider)
                .put("com.example.qiantu.progress.ProgressViewModel", (Provider) progressViewModelProvider)
                .put("com.example.qiantu.checkin.PxViewModel", (Provider) pxViewModelProvider)
                .put("com.example.qiantu.checkin.ReadBookViewModel", (Provider) readBookViewModelProvider)
                .put("com.example.qiantu.checkin.ReadQuizViewModel", (Provider) readQuizViewModelProvider)
                .put("com.example.qiantu.profile.RefreshTaskViewModel", (Provider) refreshTaskViewModelProvider)
                .put("com.example.qiantu.checkin.SelectBookViewModel", (Provider) selectBookViewModelProvider)
                .put("com.example.qiantu.profile.SetAttendOrderViewModel", (Provider) setAttendOrderViewModelProvider)
                .put("com.example.qiantu.profile.SetUploadMediaViewModel", (Provider) setUploadMediaViewModelProvider)
                .put("com.example.qiantu.checkin.SpotCheckViewModel", (Provider) spotCheckViewModelProvider)
                .put("com.example.qiantu.query.TotalQueryViewModel", (Provider) totalQueryViewModelProvider)
                .put("com.example.qiantu.profile.UpgradeViewModel", (Provider) upgradeViewModelProvider)
                .put("com.example.qiantu.video.VideoListViewModel", (Provider) videoListViewModelProvider)
                .put("com.example.qiantu.checkin.WordCheckViewModel", (Provider) wordCheckViewModelProvider)
                .put("com.example.qiantu.checkin.WordReviewViewModel", (Provider) wordReviewViewModelProvider)
                .put("com.example.qiantu.checkin.WordSelectViewModel", (Provider) wordSelectViewModelProvider)
                .put("com.example.qiantu.list.WordsViewModel", (Provider) wordsViewModelProvider)
                .build());
    }

    /** No view model is built with assisted injection. */
    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
        // Collections.emptyMap is immutable, so callers cannot add assisted factories through the
        // returned map.
        return Collections.emptyMap();
    }
}
