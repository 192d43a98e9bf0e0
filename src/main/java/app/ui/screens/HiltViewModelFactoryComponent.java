/*
 * Component that lists the view models it can supply and hands out builders for the component that
 * creates them. buildViewModelMap stores the 34 fully-qualified view model class names, each
 * mapped to true, in an immutable map wrapped in a MapProvider. getViewModelComponentBuilder pairs
 * the singleton and activity-retained components in a new ViewModelCBuilder. The same 34 names, in
 * the same order, key the providers in ViewModelComponentImpl.getHiltViewModelMap.
 */
package app.ui.screens;

import app.media.SessionTriple;

import collect.ImmutableMap;
import collect.Preconditions;

import components.HiltComponent;
import components.ViewModelComponent;

import generated.GeneratedComponent;

import viewmodels.MapProvider;

public final class HiltViewModelFactoryComponent implements AppComponent, HiltComponent, ViewModelComponent, GeneratedComponent {
    /**
     * Passed unchanged into every ViewModelCBuilder this component creates.
     */
    public final SingletonComponent singletonComponent;

    /**
     * Also passed into each ViewModelCBuilder; this component uses it for nothing else.
     */
    public final ActivityRetainedComponent activityRetainedComponent;

    public HiltViewModelFactoryComponent(SingletonComponent singletonComponent,
            ActivityRetainedComponent activityRetainedComponent) {
        this.singletonComponent = singletonComponent;
        this.activityRetainedComponent = activityRetainedComponent;
    }

    @Override
    public MapProvider buildViewModelMap() {
        // 34 equals the number of put calls below, so adding or removing a view model means
        // changing it here, in the SessionTriple argument, and in ViewModelComponentImpl.
        Preconditions.checkSize(34, "expectedSize");
        SessionTriple provider = new SessionTriple(34);
        // Keys are class names written as strings, so renaming or moving a view model means
        // updating its string here too; every value is true.
        provider.put("com.example.qiantu.profile.AboutViewModel", true);
        provider.put("com.example.qiantu.profile.AddServiceViewModel", true);
        provider.put("com.example.qiantu.profile.AdvanceViewModel", true);
        provider.put("com.example.qiantu.AppNavigationViewModel", true);
        provider.put("com.example.qiantu.list.BookPlanViewModel", true);
        provider.put("com.example.qiantu.profile.ChangeNameCodeViewModel", true);
        provider.put("com.example.qiantu.checkin.CheckinViewModel", true);
        provider.put("com.example.qiantu.profile.ClassManagementViewModel", true);
        provider.put("com.example.qiantu.profile.DailyWordCountViewModel", true);
        provider.put("com.example.qiantu.query.DatesQueryViewModel", true);
        provider.put("com.example.qiantu.profile.GradeViewModel", true);
        provider.put("com.example.qiantu.query.HistoryViewModel", true);
        provider.put("com.example.qiantu.login.HtmlViewModel", true);
        provider.put("com.example.qiantu.list.KbSelectViewModel", true);
        provider.put("com.example.qiantu.utils.LoadingViewModel", true);
        provider.put("com.example.qiantu.MainActivityViewModel", true);
        provider.put("com.example.qiantu.login.NewUserViewModel", true);
        provider.put("com.example.qiantu.profile.PhoneVerifyViewModel", true);
        provider.put("com.example.qiantu.progress.ProgressViewModel", true);
        provider.put("com.example.qiantu.checkin.PxViewModel", true);
        provider.put("com.example.qiantu.checkin.ReadBookViewModel", true);
        provider.put("com.example.qiantu.checkin.ReadQuizViewModel", true);
        provider.put("com.example.qiantu.profile.RefreshTaskViewModel", true);
        provider.put("com.example.qiantu.checkin.SelectBookViewModel", true);
        provider.put("com.example.qiantu.profile.SetAttendOrderViewModel", true);
        provider.put("com.example.qiantu.profile.SetUploadMediaViewModel", true);
        provider.put("com.example.qiantu.checkin.SpotCheckViewModel", true);
        provider.put("com.example.qiantu.query.TotalQueryViewModel", true);
        provider.put("com.example.qiantu.profile.UpgradeViewModel", true);
        provider.put("com.example.qiantu.video.VideoListViewModel", true);
        provider.put("com.example.qiantu.checkin.WordCheckViewModel", true);
        provider.put("com.example.qiantu.checkin.WordReviewViewModel", true);
        provider.put("com.example.qiantu.checkin.WordSelectViewModel", true);
        provider.put("com.example.qiantu.list.WordsViewModel", true);
        // The map is built anew on each call; nothing is kept between calls.
        ImmutableMap map = provider.build();
        return new MapProvider(map, 1);
    }

    @Override
    public ViewModelCBuilder getViewModelComponentBuilder() {
        // Each call returns a fresh builder sharing the same two parent components.
        return new ViewModelCBuilder(singletonComponent, activityRetainedComponent);
    }
}
