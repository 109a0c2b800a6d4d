/*
 * Provides the common screen shell for this app's activities. In onCreate it links each activity
 * instance to a dependency-injection component that outlives configuration changes, then inflates
 * one shared layout with a toolbar, a floating action button, a progress overlay and a
 * connection-error overlay. Subclasses and fragments then switch these pieces on or off through
 * the public methods. onCreate must run first, because init fills the view fields that every
 * toggle uses. Back presses pop the fragment navigation stack before the activity itself handles
 * them. The translucent status bar flag is shared by setMaterialSystemBar, adjustToolbarPadding
 * and setFullScreen.
 */
package com.rensalor.bizeebus.ui.base;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rensalor.bizeebus.BizeeBusApplication;
import com.rensalor.bizeebus.R;
import com.rensalor.bizeebus.injection.component.ActivityComponent;
import com.rensalor.bizeebus.injection.component.ConfigPersistentComponent;
import com.rensalor.bizeebus.injection.component.DaggerConfigPersistentComponent;
import com.rensalor.bizeebus.injection.module.ActivityModule;
import com.rensalor.bizeebus.util.ViewUtil;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.rensalor.fragmentnavigation.FragNavController;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import timber.log.Timber;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * The class is abstract and does not define the FragmentNavigation or TransactionListener
 * callbacks, so concrete subclasses must provide them.
 */
public abstract class BaseActivity extends AppCompatActivity implements BaseFragment.FragmentNavigation,FragNavController.TransactionListener {

    /**
     * Bundle key that carries the activity id across recreation.
     */
    private static final String KEY_ACTIVITY_ID = "KEY_ACTIVITY_ID";
    /**
     * Hands out activity ids. A recreated instance reads its old id from the saved state instead
     * of taking a new one; the counter always stays above every id in use.
     */
    private static final AtomicLong NEXT_ID = new AtomicLong(0);
    /**
     * Static map, shared by every instance in the process, from activity id to its component. An
     * entry stays through rotations and is removed only when the activity is destroyed without a
     * configuration change.
     */
    private static final Map<Long,ConfigPersistentComponent> sComponentsMap = new HashMap<>();

    private ActivityComponent mActivityComponent;
    private long mActivityId;
    private Toolbar mToolbar;
    /**
     * Set once the translucent status bar has been applied. adjustToolbarPadding and setFullScreen
     * read it.
     */
    private boolean isMaterialStatusBar;
    /**
     * -1 means there is no menu to inflate, so onCreateOptionsMenu skips inflation.
     */
    private int menuResId = -1;
    private FloatingActionButton mFabButton;
    private MenuCreatedListener menuCreatedListener;
    /**
     * Subclasses create this controller. onBackPressed treats null as having no fragment stack.
     */
    protected FragNavController mNavController;
    private FABClickListener fabClickListener;
    private FrameLayout mainContentContainer;
    private TryAgainClickListener tryAgainClickListener;
    private ImageView toolbarImage;
    private TextView toolbarTitle;


    /**
     * Toolbar height without the status bar inset. adjustToolbarPadding converts it to pixels.
     */
    private static final int REGULAR_SCREEN_TOOLBAR_HEIGHT_DP = 56;
    /**
     * Created only when the translucent status bar is applied. setFullScreen uses it only while
     * isMaterialStatusBar is true.
     */
    private SystemBarTintManager systemBarTintManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fresh start takes the next counter value, while a recreated instance reads its saved
        // id so it finds the same map entry. For example, the first launch gets id 0, a rotation
        // saves 0, and the new instance reads 0 back.
        mActivityId = savedInstanceState != null ? savedInstanceState.getLong(KEY_ACTIVITY_ID) : NEXT_ID.getAndIncrement();
        // After a process restart the counter begins at zero again while restored activities keep
        // their saved ids, so it moves past every restored id.
        if (NEXT_ID.get() <= mActivityId) NEXT_ID.set(mActivityId + 1);

        ConfigPersistentComponent configPersistentComponent;
        // A missing entry means a first start, or a process restart that emptied the static map.
        // In that case a new component is built from the application component.
        if (!sComponentsMap.containsKey(mActivityId)){
            Timber.i("Creating new ConfigPersistentComponent id=%d",mActivityId);
            configPersistentComponent = DaggerConfigPersistentComponent.builder().applicationComponent(BizeeBusApplication.get(this).getComponent())
                    .build();
            sComponentsMap.put(mActivityId,configPersistentComponent);
        }else {
            Timber.i("Reusing ConfigPersistentComponent id=%d",mActivityId);
            configPersistentComponent = sComponentsMap.get(mActivityId);
        }
        // Only the parent component is reused; a new ActivityComponent is built for each instance,
        // because ActivityModule is given this activity.
        mActivityComponent = configPersistentComponent.activityComponent(new ActivityModule(this));
        // The layout must be set before bind and init, because both look up views in activity_base
        // by id.
        setContentView(R.layout.activity_base);
        ButterKnife.bind(this);
        init();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so that onCreate of the recreated instance reads the same id back.
        outState.putLong(KEY_ACTIVITY_ID,mActivityId);
    }

    //Custom backPress
    @Override
    public void onBackPressed() {
        // When the current stack holds two or more fragments, the top one is popped. With one
        // fragment or no controller, the default behaviour runs. For example, a stack of [A, B]
        // pops back to A, while [A] falls through to super.
        if (mNavController!=null && mNavController.getCurrentStack().size() > 1)
                mNavController.popFragment();
        else super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            // The toolbar up arrow goes through onBackPressed, so it pops fragments the same way
            // the system back key does.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // During a rotation the component is kept for the next instance; in every other case its
        // map entry is dropped.
        if (!isChangingConfigurations()){
            Timber.i("Clearing ConfigPersistentComponent id=%d",mActivityId);
            sComponentsMap.remove(mActivityId);
        }
        super.onDestroy();
    }
    /**
     * Null until onCreate has run; BaseFragment checks for that null.
     */
    public ActivityComponent activityComponent(){
        return mActivityComponent;
    }

    //CALLED TO INITIALIZE ALL VIEWS
    private void init() {
         /*
         * Initialize the Toolbar
         */
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        // After this call getSupportActionBar returns the toolbar's action bar, which the later
        // show and hide methods rely on.
        setSupportActionBar(mToolbar);

        /*
        * Initialize the toolbar image
        * */
        toolbarImage = (ImageView) findViewById(R.id.tolbar_image);
        /*
        * Initialize toolbar title
        * */
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
         /*
         * Initialize the FabButton
         */
        mFabButton = (FloatingActionButton) findViewById(R.id.fab_btn);
        // The listener is read at click time, so showFabButton can swap it later. While it is
        // null, clicks are ignored.
        mFabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fabClickListener!=null)
                    fabClickListener.onFABClick(v);
            }
        });
         /*
         * Initialize the mainContentContainer
         */
        mainContentContainer = (FrameLayout) findViewById(R.id.main_content);


        /*
        * Initialize try again button
        * */
        View tryAgainBtn = findViewById(R.id.btn_try_again);
        // Works like the FAB handler: the listener is set by showConnectionError and read at click
        // time.
        tryAgainBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tryAgainClickListener!=null)
                    tryAgainClickListener.onTryAgainClick(v);
            }
        });
         /*
         * Initialize the Material System Bar(status bar)
         */
        setMaterialSystemBar(true);
    }

    /**
     * Public entry point that applies or removes the tinted translucent status bar after creation.
     */
    public void setSystemBar(boolean isMaterialSystemBar){
        setMaterialSystemBar(isMaterialSystemBar);
    }

   /*
   * Displays home(back) button
   * */
    public void showHome(){
        //This method displays the default Back button on the Toolbar
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(false);
    }

    /*
* Displays home(back) button with a custom icon
* */
    public void showHomeWithIcon(int resId){
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // resId is a drawable used as the up icon, and the title text is hidden alongside it.
        this.getSupportActionBar().setHomeAsUpIndicator(resId);
        this.getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    public void hideHome() {
        //This method hides the default Back button on the Toolbar
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(false);
    }

    /*
  * Returns the toolbar
  * */
    public Toolbar getmToolbar() {
        return mToolbar;
    }

    /**
     * Both branches return the same container id. Passing true first removes every child view from
     * the container.
     */
    public int getMainContentContainerId(boolean clear) {
        if(clear) {
            mainContentContainer.removeAllViews();
            return R.id.main_content;
        }

        return R.id.main_content;
    }

    /*
    * This method is used to set the title on the ToolBar
    * */
    public void setToolbarTitle(CharSequence title){
        // Sets the action bar's own title, unlike setToolBarTitle, which fills the separate
        // toolbar_title TextView.
        getSupportActionBar().setTitle(title.toString());
    }

/* METHOD FOR FULL SCREEN */
    public void setFullScreen(boolean fullScreen) {
        // The two flags are opposites: each call adds one and clears the other, so it undoes the
        // previous call. true adds FLAG_FULLSCREEN and clears FLAG_FORCE_NOT_FULLSCREEN, and false
        // does the reverse.
        int bitsToAdd = fullScreen ? WindowManager.LayoutParams.FLAG_FULLSCREEN : WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN;
        int bitsToClear = fullScreen ? WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN : WindowManager.LayoutParams.FLAG_FULLSCREEN;

        getWindow().addFlags(bitsToAdd);
        getWindow().clearFlags(bitsToClear);
        // The status bar tint is hidden in full screen and restored on leaving it. This runs only
        // when the tint manager exists.
        if(isMaterialStatusBar) {
            systemBarTintManager.setStatusBarTintEnabled(!fullScreen);
        }
    }

    /*
    *This method applies or removes the tinted translucent status bar
    **/
    private void setMaterialSystemBar(boolean isMaterialSystemBar) {
        // Below KitKat nothing changes, and isMaterialStatusBar keeps its current value.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (isMaterialSystemBar) {
                setStatusBarForKitKat();
                isMaterialStatusBar = true;
            } else {
                // The flag is cleared before adjustToolbarPadding runs because that method reads
                // it to pick the regular height. Enabling does not resize the toolbar here;
                // showToolbar does that.
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                isMaterialStatusBar = false;
                adjustToolbarPadding();
            }
        }
    }


    /**
     * Sets the toolbar.
     *
     * @param menuResId the menu res id
     */
    public void showToolbar(boolean showToolbar, int bgColor, int menuResId) {
        // Defaults to no menu listener.
        showToolbar(showToolbar, bgColor, menuResId, null);
    }

    public void showToolbar(boolean showToolbar, int bgColor) {
        // -1 means no menu is inflated.
        showToolbar(showToolbar, bgColor, -1, null);
    }

    public void showToolbar(boolean showToolbar, int bgColor, int menuResId, MenuCreatedListener menuCreatedListener) {
        showToolbar(showToolbar, bgColor, menuResId, menuCreatedListener, false);
    }

    /**
     * The only caller passes false for showBackMenu, so the up arrow is turned on only through
     * showHome or showToolbarBackAction.
     */
    private void showToolbar(boolean showToolbar, int bgColor, int menuResId, MenuCreatedListener menuCreatedListener, boolean showBackMenu) {
        if (showToolbar) {
            mToolbar.setVisibility(View.VISIBLE);
            // bgColor is a color value, not a resource id, and 0 selects colorPrimary. This
            // differs from showFabButton, which takes a resource id.
            if (bgColor == 0) {
                mToolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
            } else {
                mToolbar.setBackgroundColor(bgColor);
            }
            // Reapplies the toolbar height for the current status bar mode.
            adjustToolbarPadding();
            findViewById(R.id.drop_shadow_toolbar).setVisibility(View.VISIBLE);
            if (showBackMenu) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
        } else {
            mToolbar.setVisibility(View.GONE);
            findViewById(R.id.drop_shadow_toolbar).setVisibility(View.GONE);
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }
        // Stored even when the toolbar is hidden. supportInvalidateOptionsMenu rebuilds the menu
        // through onCreateOptionsMenu using these values.
        this.menuCreatedListener = menuCreatedListener;
        this.menuResId = menuResId;
        supportInvalidateOptionsMenu();
    }

    public void showToolbarBackAction(boolean setEnabled) {
        if(setEnabled) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }else {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }
    }

    /**
     * false does nothing; only showToolbar shows the shadow again.
     */
    public void hideShadow(boolean hide) {
        if(hide) {
            findViewById(R.id.drop_shadow_toolbar).setVisibility(View.GONE);
        }
    }

    /**
     * With the translucent status bar, the toolbar extends under the status bar, so it grows by
     * the status bar height and its top padding pushes the content down. For example, if 56 dp
     * converts to 112 px and the status bar is 48 px, the height becomes 160 px with 48 px of top
     * padding.
     */
    private void adjustToolbarPadding() {
        if (isMaterialStatusBar && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mToolbar.getLayoutParams().height = ViewUtil.dpToPx(REGULAR_SCREEN_TOOLBAR_HEIGHT_DP) + getSystemBarHeight();
            mToolbar.setPadding(0, getSystemBarHeight(), 0, 0);
        } else {
            mToolbar.getLayoutParams().height = ViewUtil.dpToPx(REGULAR_SCREEN_TOOLBAR_HEIGHT_DP);
            mToolbar.setPadding(0, 0, 0, 0);
        }
    }

    /**
     * Builds a new tint manager just to read the status bar height. adjustToolbarPadding calls
     * this twice.
     */
    private int getSystemBarHeight() {
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        SystemBarTintManager.SystemBarConfig config = tintManager.getConfig();
        return config.getStatusBarHeight();
    }

    private void setStatusBarForKitKat() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // Tints both the status bar and the navigation bar with colorPrimary.
        systemBarTintManager = new SystemBarTintManager(this);
        systemBarTintManager.setStatusBarTintEnabled(true);
        systemBarTintManager.setNavigationBarTintEnabled(true);
        systemBarTintManager.setTintColor(ContextCompat.getColor(this, R.color.colorPrimary));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is inflated first so the listener can add to or adjust the items. Returning
        // true lets the menu show.
        if (menuResId != -1) {
            getMenuInflater().inflate(menuResId, menu);
        }
        if (menuCreatedListener != null) {
            menuCreatedListener.onCreateOptionsMenu(menu);
        }
        return true;
    }

    /*
    *This method displays an fabButton
    */
    public void showFabButton(boolean showFabButton, int bgTintColor, int iconId,FABClickListener listener){
        if (showFabButton) {
            mFabButton.setVisibility(View.VISIBLE);
            mFabButton.bringToFront();
            // bgTintColor is a color resource id resolved through ContextCompat, and 0 means
            // colorAccent. An iconId of 0 keeps the current image.
            if (bgTintColor == 0)
                mFabButton.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.colorAccent)));
            else
                mFabButton.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(this, bgTintColor)));

            if (iconId != 0)
                mFabButton.setImageResource(iconId);
        } else mFabButton.setVisibility(View.GONE);

        // The listener is replaced even when the button is hidden; passing null turns off click
        // handling.
        fabClickListener = listener;
    }

    /*
* Method to displays progress bar
* */
    public void showProgressBar(boolean display) {
        if(display){
            // Shows or hides the progress_layout overlay from the shared layout.
            findViewById(R.id.progress_layout).setVisibility(View.VISIBLE);
        }else {
            findViewById(R.id.progress_layout).setVisibility(View.GONE);
        }
    }

    /*
    * method show connection error
    * */
    public void showConnectionError(boolean display,TryAgainClickListener tryAgainClickListener){
        if(display){
            findViewById(R.id.connection_err_layout).setVisibility(View.VISIBLE);
        }else {
            findViewById(R.id.connection_err_layout).setVisibility(View.GONE);
        }
        // Stored whether the overlay is shown or hidden. The try-again handler set up in init
        // reads it.
        this.tryAgainClickListener = tryAgainClickListener;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so that views inflated in this activity go
        // through its font handling.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

/*
* Method to show toolbar image
* */
    public void showToolbarImage(boolean display, int imageRes){
        // imageRes is applied only when the image is displayed; hiding keeps the last image.
        if(display){
            toolbarImage.setVisibility(View.VISIBLE);
            toolbarImage.setImageResource(imageRes);
        }else {
            toolbarImage.setVisibility(View.GONE);
        }
    }

    /*
    * Method to show toolbar title
    * */
    public void setToolBarTitle(boolean display, String title){
        // Fills the custom toolbar_title TextView, not the action bar title that setToolbarTitle
        // sets.
        if(display){
            toolbarTitle.setText(title);
            toolbarTitle.setVisibility(View.VISIBLE);
        }else
            toolbarTitle.setVisibility(View.GONE);
    }


/** =============================== INTERFACE ============================================ */

    public interface MenuCreatedListener {
        /**
         * Called from onCreateOptionsMenu after menuResId has been inflated.
         */
        void onCreateOptionsMenu(Menu menu);
    }

    /**
     * The interface Fab click listener.
     */
    public interface FABClickListener {
        /**
         * On fab click.
         *
         * @param v the clicked view
         */
        void onFABClick(View v);
    }

    /**
     * Called when the try-again button on the connection-error overlay is clicked.
     */
    public interface TryAgainClickListener{
        void onTryAgainClick(View view);
    }
}
