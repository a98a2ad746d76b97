package de.talnolor.data.request;

import de.talnolor.app.ScreenStackManager;
import de.talnolor.app.permission.AppServices;
import de.talnolor.data.request.trainsearch.TrainSearchRequest;
import de.talnolor.fragment.TalnolorFragment;
import de.talnolor.trainsearch.screen.SearchRequestCallback;
import de.talnolor.trainsearch.screen.SearchRequestScreen;

public class SearchRequestTask {
    private Object arg0;
    private ScreenStackManager arg1;
    private AppServices arg2;
    private TrainSearchRequest arg3;
    private SearchRequestCallback arg4;
    private SearchRequestScreen arg5;
    private TalnolorFragment arg6;

    public SearchRequestTask(Object arg0, ScreenStackManager arg1, AppServices arg2, TrainSearchRequest arg3, SearchRequestCallback arg4, SearchRequestScreen arg5, TalnolorFragment arg6) {
        this.arg0 = arg0;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.arg4 = arg4;
        this.arg5 = arg5;
        this.arg6 = arg6;
    }
}
