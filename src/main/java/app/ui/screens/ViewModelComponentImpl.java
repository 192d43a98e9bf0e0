package app.ui.screens;

import components.ViewModelComponentBuilder;

import generated.GeneratedComponent;

import video.VideoSource;

/**
 * Holds one ViewModelFactory per view model. The factory's index, not the field's name or
 * position, decides which view model it builds.
 */
public final class ViewModelComponentImpl implements ViewModelComponentBuilder, GeneratedComponent {
    public final VideoSource viewModelModule;

    public final ViewModelFactory loadingViewModelProvider;

    public final ViewModelFactory advanceViewModelProvider;

    public final ViewModelFactory aboutViewModelProvider;

    public final ViewModelFactory addServiceViewModelProvider;

    public final ViewModelFactory appNavigationViewModelProvider;

    public final ViewModelFactory bookPlanViewModelProvider;

    public final ViewModelFactory changeNameCodeViewModelProvider;

    public final ViewModelFactory checkinViewModelProvider;

    public final ViewModelFactory classManagementViewModelProvider;

    public final ViewModelFactory dailyWordCountViewModelProvider;

    public final ViewModelFactory datesQueryViewModelProvider;

    public final ViewModelFactory gradeViewModelProvider;

    public final ViewModelFactory historyViewModelProvider;

    public final ViewModelFactory htmlViewModelProvider;

    public final ViewModelFactory kbSelectViewModelProvider;

    public final ViewModelFactory mainActivityViewModelProvider;

    public final ViewModelFactory newUserViewModelProvider;

    public final ViewModelFactory phoneVerifyViewModelProvider;

    public final ViewModelFactory progressViewModelProvider;

    public final ViewModelFactory pxViewModelProvider;

    public final ViewModelFactory readBookViewModelProvider;

    public final ViewModelFactory readQuizViewModelProvider;

    public final ViewModelFactory refreshTaskViewModelProvider;

    public final ViewModelFactory selectBookViewModelProvider;

    public final ViewModelFactory setAttendOrderViewModelProvider;

    public final ViewModelFactory setUploadMediaViewModelProvider;

    public final ViewModelFactory spotCheckViewModelProvider;

    public final ViewModelFactory totalQueryViewModelProvider;

    public final ViewModelFactory upgradeViewModelProvider;

    public final ViewModelFactory videoListViewModelProvider;

    public final ViewModelFactory wordCheckViewModelProvider;

    public final ViewModelFactory wordReviewViewModelProvider;

    public final ViewModelFactory wordSelectViewModelProvider;

    public final ViewModelFactory wordsViewModelProvider;

    /**
     * Indices 0 to 33 follow the alphabetical order of the view model names. That is the same
     * order as the keys in HiltViewModelFactoryComponent.buildViewModelMap, so inserting a view
     * model shifts every later index in both places.
     */
    public ViewModelComponentImpl(SingletonComponent singletonComponent,
            ActivityRetainedComponent activityRetainedComponent, VideoSource viewModelModule) {
        // viewModelModule is assigned first, so it is already set when this is handed to each
        // factory below. Provider fields assigned later are still null at that point.
        this.viewModelModule = viewModelModule;
        // Index 0 is AboutViewModel, the first key in the view model map.
        this.aboutViewModelProvider = new ViewModelFactory(singletonComponent, this, 0);
        this.addServiceViewModelProvider = new ViewModelFactory(singletonComponent, this, 1);
        // advanceViewModelProvider is declared before aboutViewModelProvider but gets index 2,
        // after AddService.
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
        // loadingViewModelProvider is declared first among the fields, yet its index is 14, its
        // place in the alphabetical order.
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
        // 33 is the last index, which makes 34 factories. That matches the size of 34 checked in
        // buildViewModelMap.
        this.wordsViewModelProvider = new ViewModelFactory(singletonComponent, this, 33);
    }
}
