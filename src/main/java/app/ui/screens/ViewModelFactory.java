/*
 * Creates a view model on each get() call by switching on the index fixed at construction. The
 * private helpers each read one slot of the singleton component and cast the result to the type
 * the constructors need. Only auth() goes through a static provider, and only cases 12, 30 and 33
 * read singleton slots directly. A case's argument list follows that view model's own constructor
 * order, so the helpers, not the slots, decide which value lands in which parameter.
 */
package app.ui.screens;

import android.app.Application;

import androidx.lifecycle.ViewModel;

import app.data.dao.StoreRepository;
import app.session.HistoryRepository;
import app.session.SessionManager;
import app.session.TaskRepository;

import com.example.qiantu.AppNavigationViewModel;
import com.example.qiantu.MainActivityViewModel;
import com.example.qiantu.checkin.CheckinViewModel;
import com.example.qiantu.checkin.PxViewModel;
import com.example.qiantu.checkin.ReadBookViewModel;
import com.example.qiantu.checkin.ReadQuizViewModel;
import com.example.qiantu.checkin.SelectBookViewModel;
import com.example.qiantu.checkin.SpotCheckViewModel;
import com.example.qiantu.checkin.WordCheckViewModel;
import com.example.qiantu.checkin.WordReviewViewModel;
import com.example.qiantu.checkin.WordSelectViewModel;
import com.example.qiantu.dataRepository.room.AppDatabase;
import com.example.qiantu.list.BookPlanViewModel;
import com.example.qiantu.list.KbSelectViewModel;
import com.example.qiantu.list.WordsViewModel;
import com.example.qiantu.login.HtmlViewModel;
import com.example.qiantu.login.NewUserViewModel;
import com.example.qiantu.profile.AboutViewModel;
import com.example.qiantu.profile.AddServiceViewModel;
import com.example.qiantu.profile.AdvanceViewModel;
import com.example.qiantu.profile.ChangeNameCodeViewModel;
import com.example.qiantu.profile.ClassManagementViewModel;
import com.example.qiantu.profile.DailyWordCountViewModel;
import com.example.qiantu.profile.GradeViewModel;
import com.example.qiantu.profile.PhoneVerifyViewModel;
import com.example.qiantu.profile.RefreshTaskViewModel;
import com.example.qiantu.profile.SetAttendOrderViewModel;
import com.example.qiantu.profile.SetUploadMediaViewModel;
import com.example.qiantu.profile.UpgradeViewModel;
import com.example.qiantu.progress.ProgressViewModel;
import com.example.qiantu.query.DatesQueryViewModel;
import com.example.qiantu.query.HistoryViewModel;
import com.example.qiantu.query.TotalQueryViewModel;
import com.example.qiantu.repository.AuthRepository;
import com.example.qiantu.repository.NetworkModule;
import com.example.qiantu.utils.LoadingViewModel;
import com.example.qiantu.video.VideoListViewModel;

import kotlinx.coroutines.CoroutineScope;

import okhttp3.OkHttpClient;

import providers.Provider;

/**
 * Builds a new view model each get(): index 0 to 33 is the view model's place in
 * HiltViewModelFactoryComponent's key list, and its dependencies come from the singleton
 * component's slots.
 */
public final class ViewModelFactory implements Provider<ViewModel> {
    public final SingletonComponent singletonComponent;

    public final ViewModelComponentImpl viewModelComponent;

    /**
     * Chosen by the caller and never changed. Any value outside 0 to 33, for example 34 or -1,
     * reaches the default branch and throws AssertionError carrying that id.
     */
    public final int id;

    public ViewModelFactory(SingletonComponent singletonComponent,
            ViewModelComponentImpl viewModelComponent, int id) {
        this.singletonComponent = singletonComponent;
        this.viewModelComponent = viewModelComponent;
        this.id = id;
    }

    @Override
    public ViewModel get() {
        // Each helper call makes its own get() on its slot. A case naming three helpers, such as
        // case 3, therefore reads three slots, in argument order.
        switch (id) {
            case 0: return new AboutViewModel(session());
            case 1: return new AddServiceViewModel(session());
            case 2: return new AdvanceViewModel(session());
            case 3: return new AppNavigationViewModel(session(), tasks(), store());
            case 4: return new BookPlanViewModel(session(), auth(), store());
            case 5: return new ChangeNameCodeViewModel(session(), store());
            case 6: return new CheckinViewModel(app(), tasks(), session(), auth(), store());
            case 7: return new ClassManagementViewModel(session(), auth());
            case 8: return new DailyWordCountViewModel(session(), auth());
            case 9: return new DatesQueryViewModel(store(), app(), session(), history());
            case 10: return new GradeViewModel(session(), auth());
            case 11: return new HistoryViewModel(store(), session(), history(), auth());
            // Only this case builds a dependency in place. The OkHttpClient from supplier1 goes
            // through NetworkModule.provideHtmlApi, and the resulting API object is the view
            // model's only argument.
            case 12: return new HtmlViewModel(NetworkModule.INSTANCE.provideHtmlApi(
                    (OkHttpClient) singletonComponent.supplier1.get()));
            case 13: return new KbSelectViewModel(app(), auth(), session(), store());
            // The one view model built with no dependencies.
            case 14: return new LoadingViewModel();
            case 15: return new MainActivityViewModel(session());
            case 16: return new NewUserViewModel(store(), session(), auth());
            case 17: return new PhoneVerifyViewModel(app(), session(), auth());
            case 18: return new ProgressViewModel(session(), auth());
            case 19: return new PxViewModel(app(), store(), tasks(), session());
            case 20: return new ReadBookViewModel(app(), store(), tasks(), session());
            case 21: return new ReadQuizViewModel(app(), tasks(), session());
            case 22: return new RefreshTaskViewModel(store(), session(), tasks(), history());
            case 23: return new SelectBookViewModel(store(), tasks(), session());
            case 24: return new SetAttendOrderViewModel(store(), session());
            case 25: return new SetUploadMediaViewModel(store(), session());
            case 26: return new SpotCheckViewModel(store(), tasks(), session());
            case 27: return new TotalQueryViewModel(history(), session(), auth());
            case 28: return new UpgradeViewModel(session());
            case 29: return new VideoListViewModel(session(), auth());
            // supplier2's value is cast to CoroutineScope here. A slot holding any other type
            // throws ClassCastException while this view model is being built.
            case 30: return new WordCheckViewModel(app(), (CoroutineScope) singletonComponent.supplier2.get(), tasks(), session());
            case 31: return new WordReviewViewModel(app(), store(), tasks(), session());
            case 32: return new WordSelectViewModel(app(), store(), tasks(), session());
            // bookRepositoryProvider's value is cast to AppDatabase, and its historyDao() result
            // goes in as the fifth and last argument.
            case 33: return new WordsViewModel(app(), auth(), store(), session(),
                    ((AppDatabase) singletonComponent.bookRepositoryProvider.get()).historyDao());
            // Reached only for ids outside 0 to 33, so adding a view model needs a new case here
            // as well as a new index.
            default: throw new AssertionError(id);
        }
    }

    /**
     * Resolves the Application from the app module's stored context through ApplicationContext on
     * every call. Nothing is cached in this class.
     */
    private Application app() {
        return app.context.ApplicationContext.INSTANCE.getApplication(singletonComponent.appModule.context);
    }

    private SessionManager session() {
        // The cast runs on each call, so a slot holding a different type fails with
        // ClassCastException when a view model needing it is created, not when the factory is
        // built.
        return (SessionManager) singletonComponent.audioRecorderProvider.get();
    }

    private TaskRepository tasks() {
        return (TaskRepository) singletonComponent.mediaRepositoryProvider.get();
    }

    private StoreRepository store() {
        return (StoreRepository) singletonComponent.mapOfStringBooleanProvider.get();
    }

    private HistoryRepository history() {
        return (HistoryRepository) singletonComponent.supplier3.get();
    }

    /** A new AuthRepository over the shared ApiService, as the view models' @Inject AuthRepository is unscoped. */
    private AuthRepository auth() {
        // Passes the whole singleton component to the static provider instead of reading one slot
        // as the other helpers do.
        return SingletonComponent.provideAuthRepository(singletonComponent);
    }
}
