/*
 * Hosts the connect flow's pages (registration, connect, settings, network status and selection,
 * device management, username and password, submit logs) as child fragments that share one frame
 * container inside a dialog fragment. On tablets the dialog is a side panel and pages are swapped
 * with child fragment transactions; on phones several pages start separate activities instead. The
 * open-page booleans are copied to ConnectLauncher's flags in onPause and read back in onResume,
 * and onResume also registers the container with ConnectController and posts FragmentSetupRunnable
 * to rebuild the view. Most show methods set their flag first and return before any transaction
 * while the container is not resumed.
 */
package com.zaldalin.fac.connect.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldalin.fac.BaseActivity;
import com.zaldalin.fac.BaseDialogFragment;
import com.zaldalin.fac.connect.ConnectCallbacks;
import com.zaldalin.fac.connect.ConnectController;
import com.zaldalin.fac.connect.ConnectLauncher;
import com.zaldalin.fac.connect.LCCDeviceManagementActivity;
import com.zaldalin.fac.connect.LCCNetworkSelectionActivity;
import com.zaldalin.fac.connect.LCCNetworkStatusActivity;
import com.zaldalin.fac.connect.LCCSettingsActivity;
import com.zaldalin.fac.connect.LccClient;
import com.zaldalin.fac.help.HelpDialogs;
import com.zaldalin.fac.settings.SettingsManager;
import com.zaldalin.fac.sidemenu.SideMenuContainerActivity;
import com.zaldalin.fac.utils.analytics.AnalyticsEvents;
import com.zaldalin.fac.utils.device.ScreenUtils;
import com.zaldalin.fac.utils.keyboard.KeyboardUtils;
import com.zaldalin.thirdparty.progresswheel.ProgressWheel;

import de.telekom.hotspotpro.R;

import java.lang.reflect.Field;

import lcc.sdk.android.client.core.api.LccApi;

@SuppressLint({"NewApi", "RtlHardcoded"})
public class ConnectContainerFragment extends BaseDialogFragment implements DialogInterface.OnKeyListener, View.OnClickListener {
	// Stays null when the lookup failed, and onDetach then skips the reset.
	private static final Field childFragmentManagerField;//private field mChildFragmentManager from Fragment
	BaseActivity activity2;
	AlertDialog upgradeDialog;
	Bundle savedState;
	FrameLayout frameContainer;
	LCCConnectFragment connectFragment;
	LCCNetworkStatusFragment networkStatusFragment;
	LCCRegistrationFragment registrationFragment;
	LCCSettingsFragment settingsFragment;
	LCCDeviceManagementFragment deviceManagementFragment;
	LCCDeviceManagementUsernamePasswordFragment usernamePasswordFragment;
	LCCNetworkSelectionFragment networkSelectionFragment;
	LCCSubmitLogs submitLogsFragment;
	ImageButton menuButton;
	ImageButton helpButton;
	RelativeLayout progressFrame;
	ProgressWheel progressWheel;
	SettingsManager settingsManager;
	Context appContext;
	
	//used for state saving.
	boolean isConnected = false;
	boolean isResumed = false;
	public boolean isShowing = false;
	boolean settingsOpen = false;
	boolean isProgressShowing = false;
	boolean networkSelectionOpen = false;
	boolean networkStatusOpen = false;
	boolean deviceManagementOpen = false;
	boolean usernamePasswordOpen = false;
	boolean backKeyPending = false;
	boolean submitLogsOpen = false;
	boolean isRegistering = false;

	// One listener per container; it goes to ConnectController for downloads and is handed over
	// again by showUpgradeRequired when a download is already running.
	ConnectCallbacks connectListener = new ConnectContainerCallbacks(this);

    // Reflective access to Fragment's private mChildFragmentManager field,
    // so that it can be nulled out in onDetach().
    static {
        // Only NoSuchFieldException is caught here; on that path the field stays null.
        Field f = null;
        final String fieldName = "mChildFragmentManager";
        try {
            f = Fragment.class.getDeclaredField(fieldName);
            f.setAccessible(true);
        } catch (NoSuchFieldException e) {
            Log.e("ParentConnectFragment", "Error getting " + fieldName + " field", e);
        }
        childFragmentManagerField = f;
    }
	
	 
	// Runs only on tablets, turning the dialog into a fixed panel anchored to the bottom-right
	// corner; phones keep the base window setup.
	@Override
	protected void configureWindow() {
		if (isTablet()) {
			//override this isntance of this dialog to show as a sliding side panel.
			getDialog().getWindow().setGravity(Gravity.BOTTOM|Gravity.RIGHT);
			
			WindowManager.LayoutParams params = this.getDialog().getWindow().getAttributes();
		   	// Sizes go through dpToPx, so on a density of 2.0 the panel is 800 by 1200 pixels.
		   	params.width=dpToPx(400);
	    	params.height=dpToPx(600);
	    	params.x = 0;
	    	// With bottom gravity, y is measured up from the bottom edge, so the panel sits 48dp
	    	// above it.
	    	params.y = dpToPx(48);
	    	params.dimAmount =0f;
	    	getDialog().setCanceledOnTouchOutside(true);
	    	// The dim flag is set while dimAmount is 0, so no visible shade is drawn behind the
	    	// panel.
	    	getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
	    	this.getDialog().getWindow().setAttributes(params);
	    	this.getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
	    	// The key listener is attached only here, so onKey sees back presses only on tablets.
	    	getDialog().setOnKeyListener(this);
		}
	}

	@Override
	public boolean isTablet() {
		return ScreenUtils.isTablet(getActivity());
	}
	
	// The global downloading flag is raised first; while it is set, showSettings and handleBack do
	// nothing and showUpgradeRequired hands the listener over instead of prompting. appContext is
	// cached because dismissUpgradeDialog passes it to the settings manager.
	final void beginDataDownload() {
		ConnectLauncher.setDownloadingData(true);
		appContext =getActivity().getApplicationContext();	
		activity2 = (BaseActivity)getActivity();
		showProgress(this.getActivity().getString(R.string.downloading_data));
		ConnectController.getInstance().downloadData(getActivity(), getConnectProfile(), connectListener);	
	}
	
	// Ends a data download whatever its outcome: progress goes, and the connect page shows once
	// the device is registered.
	final void finishUpgrade(boolean success) {
		// Clears the flags on every outcome, but the upgrade dialog and the forced-update setting
		// are cleared only on success, so after a failure the next onResume prompts again.
		ConnectLauncher.setDownloadingData(false);
		isRegistering = false;
		if (success) {
			dismissUpgradeDialog();
		}
		hideProgress(false);
		// When paused, nothing is rebuilt here; onResume posts the same setup runnable when the
		// container comes back.
		if (isResumed) {
			isConnected = LccClient.isRegistered(getActivity());
			getActivity().runOnUiThread(new FragmentSetupRunnable(this));
		}
	}

	// Called from onResume whenever a forced update is pending.
	private void showUpgradeRequired() {
		// A download already in progress gets this container's listener, so its result reaches the
		// current instance rather than a stale one.
		if (ConnectLauncher.isDownloadingData()) {
			ConnectController.getInstance().setListener(connectListener);
		}
		else if ((upgradeDialog == null || !upgradeDialog.isShowing())) {
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
	        builder.setCancelable(true);
	        builder.setMessage(R.string.upgraded_must_update);
	        builder.setPositiveButton(R.string.upgrade, new ContainerDialogClickListener(this));
	        builder.setOnCancelListener(new ContainerCancelListener(this));
	        upgradeDialog = builder.create();
	        upgradeDialog.show();
		}
	}
	
    // Skipped while not resumed or while the device management page reports busy; on that path the
    // open flags are left unchanged.
    void restoreSettingsFragment() {
    	if (isResumed && (deviceManagementFragment == null || !deviceManagementFragment.busy)) {
    		if (settingsFragment == null) {
    			settingsFragment = new LCCSettingsFragment();
    			settingsFragment.setRetainInstance(true);
    		}
			//switch to settings
    		FragmentTransaction ft = getChildFragmentManager().beginTransaction();
    		ft.setCustomAnimations(R.anim.bow_in_from_left, R.anim.slide_right_out_accelldecell);
    		// Device management is removed only when its flag is set and the fragment exists.
    		if (this.deviceManagementOpen &&this.deviceManagementFragment != null)  {
    			ft.remove(deviceManagementFragment);
      			ft.hide(deviceManagementFragment);
    		}
    		// A settings fragment not yet added replaces whatever the container holds; an added
    		// one is only shown again.
    		if (!settingsFragment.isAdded())
    		{
	    		ft.replace(R.id.connect_frame_layout_container, settingsFragment, "LCCSettingsFragment").attach(settingsFragment).addToBackStack(null);
    		}	
    		else
    		{
	    		ft.show(settingsFragment);
    		}
    		ft.commit();	

    		deviceManagementOpen = false;
    		deviceManagementFragment=null;
    		// Show and hide run no lifecycle callbacks, so onResume is called directly to refresh
    		// the settings page.
    		settingsFragment.onResume();
		    refreshSideMenu();
    	}
    }


	// Creates a fresh connect fragment on each call and replaces the container's content with it,
	// recording the step on the back stack.
	private void showConnectFragment(boolean restorePrevious) {    		
		if (!isResumed) {
    		return;
    	}
		connectFragment = new LCCConnectFragment();
		connectFragment.setRetainInstance(true);	
		connectFragment.createdByContainer = true;
		connectFragment.setRestorePrevious(restorePrevious);
		FragmentTransaction ft = getChildFragmentManager().beginTransaction();
		ft.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
		ft.replace(R.id.connect_frame_layout_container, connectFragment, "LCCConnectFragment").attach(connectFragment).addToBackStack(null);
		ft.commit();	
		
        AnalyticsEvents.getInstance(getActivity()).trackScreen("Connect");
	}
	

	// Returns to settings from the submit logs page; both flags change even when the container is
	// not resumed.
	public void showSettingsFragment() {
		settingsOpen = true;
		submitLogsOpen = false;
		 if (!isResumed) {
	    		return;
	    	}

		 if (settingsFragment == null) {
			settingsFragment = new LCCSettingsFragment();
			settingsFragment.setRetainInstance(true);
		 }
		FragmentTransaction ft = this.getChildFragmentManager().beginTransaction();
			ft.setCustomAnimations(R.anim.bow_in_from_left, R.anim.slide_right_out_accelldecell);
			// Submit logs is hidden and removed whenever the fragment exists, whatever its flag
			// says.
			if (submitLogsFragment != null){
				ft.hide(submitLogsFragment);
				ft.remove(submitLogsFragment);
			}
			if (!settingsFragment.isAdded()){
				ft.add(R.id.connect_frame_layout_container, settingsFragment, "LCCSettingsFragment");
			}
			ft.show(settingsFragment);
			ft.commit();	
				// Any exception from the direct onResume call is swallowed, so the side menu still
				// refreshes.
				try{
					settingsFragment.onResume();	
				}
				catch(Exception e) {}
		     refreshSideMenu();
	}
	
	// Only hides the soft keyboard for this dialog.
	public void openShareDialog() {
		KeyboardUtils.hideKeyboardForDialog(getActivity(), getDialog());
	}
	public void showContextualHelp() {
		HelpDialogs.show(this.getString(R.string.connect_faq_question_7),this.getString(R.string.connect_faq_answer_7),getFragmentManager(),getActivity());
	}
	
	@Override
	public int dpToPx(float dp) {
	    DisplayMetrics displayMetrics = getActivity().getResources().getDisplayMetrics();
	    int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);       
	    return px;
	}
	
	// The flag is stored in ConnectLauncher even while paused so onResume can restore it; the view
	// change runs on the UI thread and only when resumed.
	public void showProgress(String progressText) {
		isProgressShowing = true;
		ConnectLauncher.setProgressShowing(true);
		if (isResumed) {
			this.getActivity().runOnUiThread(new ShowProgressRunnable(this, progressText));
		}
	}
	// Title and message are not used; the max-devices dialog is skipped while the username and
	// password page is open.
	public void onLoginError(String title, String message) {
		if (!usernamePasswordOpen) { 
			this.getActivity().runOnUiThread(new ShowMaxDevicesDialogRunnable(this));
		}
	}
	// Tablets show the title in the panel's own title view, phones in the activity title.
	public void setTitleText(String title) {
		if (ScreenUtils.isTablet(getActivity())) {
			((TextView)this.getView().findViewById(R.id.connect_title_view)).setText(title);
		}
		else {
			this.getActivity().setTitle(title);
		}
	}
	
	// registrationFragment must exist, since the registration is submitted right after the
	// username and password page closes.
	public void onRegistrationDone(String title, String message) {	
		hideUsernamePassword();
		registrationFragment.submitRegistration();
	}
	// Mirrors showProgress: the flag is always cleared, the UI update runs only when resumed.
	public void hideProgress(boolean animate) {
		isProgressShowing = false;
		ConnectLauncher.setProgressShowing(false);	
		if (isResumed) {
			this.getActivity().runOnUiThread(new HideProgressRunnable(this, animate));
		}
	}
	// Registration state is read again before the connect page is built, so back-button and menu
	// logic see the current value.
	public void onConnectReady(boolean restorePrevious) {
		isConnected = LccClient.isRegistered(getActivity());
		this.isRegistering = false;	
		ConnectLauncher.setRegistering(false);
		showConnectFragment(restorePrevious);
	}

	// The forced-update setting is cleared even when no dialog was ever created.
	public void dismissUpgradeDialog() {
		if (upgradeDialog != null) {
			upgradeDialog.dismiss();
		}
		settingsManager.setForceLccUpdate(appContext, false);
	}

	// Puts registration back in front and drops every other page. The transaction is committed
	// only when resumed, yet the flags and references are reset either way. Any exception is
	// swallowed, which skips the resets that follow the failing step.
	public void resetToRegistration() {
		try {
			isRegistering = false;
			isConnected = false;
			FragmentTransaction ft = getChildFragmentManager().beginTransaction();
			if (registrationFragment == null) {
				registrationFragment = new LCCRegistrationFragment();
				registrationFragment.setRetainInstance(true);
			}
			ft.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
			// An added registration fragment is only re-attached; otherwise it replaces the
			// container's content.
			if (registrationFragment.isAdded()) {
				ft.attach(registrationFragment);
			}
			else {
				ft.replace(R.id.connect_frame_layout_container, registrationFragment, "LCCRegistrationFragment").attach(registrationFragment).addToBackStack(null);
			}
			if (settingsOpen) {
				ft.remove(settingsFragment);
				settingsOpen = false;
			}
			if (connectFragment != null) {
				ft.remove(connectFragment);
			}
			if (deviceManagementFragment != null) {
				ft.remove(deviceManagementFragment);
				deviceManagementOpen = false;
			}
			if (usernamePasswordFragment != null) {
				ft.remove(usernamePasswordFragment);
			}
			if (isResumed) {
				ft.commit();
			}
			networkSelectionOpen = false;
			networkStatusOpen = false;
			settingsOpen = false;
			deviceManagementOpen = false;
			deviceManagementFragment = null;
			// Nulling the references makes later show methods build new fragments instead of
			// reusing removed ones.
			settingsFragment = null;
			networkStatusFragment = null;
			usernamePasswordFragment = null;
			networkSelectionFragment = null;
			refreshSideMenu();
		}
		catch (Exception e) {}
	}

	// Shows the registration page whenever resumed, whatever registration state was just read.
	public void refreshConnectState() {
		isConnected = LccClient.isRegistered(getActivity());
		if (isResumed) {
			showRegistrationFragment();
		}
	}
	
	 @Override
     public void onActivityCreated(Bundle savedInstanceState) {
		 if (isTablet()) {
			// The window animation is set before super runs, on tablets only.
			getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
		}
		super.onActivityCreated(savedInstanceState);
	 }
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 100 is the one showUsernamePasswordDevice uses for its phone activity.
		if (requestCode == 100) {
			//only submit the registration when the credentials were entered.
			if (resultCode == 8235) {
				registrationFragment.submitRegistration();
			}
			// The open flags are cleared for every result code, so backing out of the activity
			// also closes the flow.
			ConnectLauncher.setUsernamePasswordOpen(false);
			usernamePasswordOpen = false;
		}
	}
 	
	@Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
     } 
     
     @Override
     public void onClick(View v) {
    	// The checks are separate rather than chained; each view ID can match only one of them.
    	if (v.getId() == R.id.connect_menu_item) {
    		showSettings();
    	}
    	if (v.getId() == R.id.contextual_help_button) {
    		this.showContextualHelp();
    	}
    	// Tapping the title acts like the back arrow.
    	if (v.getId() == R.id.connect_title_view || v.getId() == R.id.connect_back_image) {
    		handleBack();
    	}
     }
	    
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	 super.onCreate(savedInstanceState);
    	 // The saved bundle is kept in a field; page state itself comes from ConnectLauncher in
    	 // onResume.
    	 savedState = savedInstanceState;
    	 if (isTablet())
    	 {
    		 // The dialog style is changed only on tablets, where the fragment shows as a panel.
    		 setStyle(1, android.R.style.Theme_Holo);
    	 }
    }
    
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so root layout parameters from the XML are not applied
        // against a container.
        final View view = inflater.inflate(R.layout.base_connect_fragment_layout, null);
        frameContainer = (FrameLayout)view.findViewById(R.id.connect_frame_layout_container);
        progressFrame = (RelativeLayout) view.findViewById(R.id.progframe);
        progressWheel = (ProgressWheel) progressFrame.findViewById(R.id.pw_spinner);
        settingsManager = SettingsManager.getInstance(getActivity());
        // View lookups and listeners sit in a try block, so a missing view stops only the
        // remaining lookups in the block and the view is still returned.
        try {
        	menuButton = (ImageButton)view.findViewById(R.id.connect_menu_item);
        	menuButton.setOnClickListener(this);
        	if (ScreenUtils.isTablet(getActivity())) {
	        	// The contextual help button is wired only on tablets.
	        	helpButton = (ImageButton)view.findViewById(R.id.contextual_help_button);
	        	helpButton.setOnClickListener(this);
        	}
	        view.findViewById(R.id.connect_back_image).setOnClickListener(this);
	        view.findViewById(R.id.connect_title_view).setOnClickListener(this);
	        view.findViewById(R.id.outerframe).setClickable(true); 
        }
        catch (Exception e){}
        // Clickable frames consume taps on empty areas and on the progress overlay instead of
        // letting them reach views underneath.
        frameContainer.setClickable(true);    
        progressFrame.setClickable(true);

        return view;
    }    
    
	@Override
	public void onDestroyView() {   
		//cleanup all references to this container
		if (getDialog() != null && getRetainInstance()) {
			// Done only for a retained instance that still has a dialog.
			getDialog().setDismissMessage(null);
		}
		super.onDestroyView();
	}
	
    /**
     * Here's where we null out the mChildFragmentManager field
     * in the Fragment super class.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        
        if (childFragmentManagerField != null) {
            try {
                // A failed reflective write is only logged; detaching still completes.
                childFragmentManagerField.set(this, null);
            } catch (Exception e) {
                Log.e("ParentConnectFragment", "Error setting mChildFragmentManager field", e);
            }
        }
    }
    
    @Override
    public void onDismiss(DialogInterface dialog) {
    	// isShowing is cleared before the dismiss listener runs, so the listener already sees the
    	// closed state.
    	isShowing = false;
    	if (dismissListener != null) {
    		dismissListener.invoke();
    	}
    	super.onDismiss(dialog);
    }
    
	@Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // A single back press delivers a down and an up event: the first runs handleBack, the
        // second only resets the pending flag and returns false.
        boolean result = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	//only every second back key event is handled
           	if (!backKeyPending) {
        		backKeyPending = true;
        		result = handleBack();
        	}
        	else {
        		backKeyPending= false;
        	}
        }
        return result;
    }
	
    @Override
    public void onPause() {
    	// The spinner is stopped and hidden directly because the runnables that show and hide it
    	// are skipped while not resumed.
    	progressWheel.stopSpinning();
    	progressFrame.setVisibility(View.GONE);
    	// Cleared before anything else so callbacks arriving during pause skip their fragment
    	// transactions.
    	isResumed = false;
    	if (connectFragment != null) {
        	connectFragment.onPause();
    	}
    	// Each open flag is copied to ConnectLauncher so a recreated container can restore the
    	// same page in onResume.
    	ConnectLauncher.setNetworkSelectionOpen(networkSelectionOpen);
    	ConnectLauncher.setNetworkStatusOpen(networkStatusOpen);
    	ConnectLauncher.setSettingsOpen(settingsOpen);
    	ConnectLauncher.setDeviceManagementOpen(deviceManagementOpen);
    	ConnectLauncher.setUsernamePasswordOpen(usernamePasswordOpen);
    	ConnectLauncher.setSubmitLogsOpen(submitLogsOpen);
    	ConnectLauncher.setRegistering(isRegistering);

    	super.onPause();
    }

    @Override
    public void onResume() {
    	// Both flags are set before super so anything run during super.onResume already sees the
    	// container as resumed.
    	isShowing = true;
    	isResumed = true;
    	super.onResume();
    	//attach self to controller
    	ConnectController.getInstance().setContainerFragment(this);
    	// Registration state is read fresh on each resume rather than restored.
    	isConnected = LccClient.isRegistered(getActivity());
    	networkSelectionOpen = ConnectLauncher.isNetworkSelectionOpen();
    	networkStatusOpen = ConnectLauncher.isNetworkStatusOpen();
    	settingsOpen= ConnectLauncher.isSettingsOpen();
    	deviceManagementOpen = ConnectLauncher.isDeviceManagementOpen();
    	submitLogsOpen = ConnectLauncher.isSubmitLogsOpen();
    	isRegistering = ConnectLauncher.isRegistering();
    	usernamePasswordOpen=ConnectLauncher.isUsernamePasswordOpen();
    	
    	// On phones these pages are separate activities, so after returning the flags are cleared;
    	// otherwise the guards in showSettings, showNetworkStatus and showNetworkSelection would
    	// block the next launch. Username, password and submit logs flags are kept.
    	if (!isTablet()) {
    		networkSelectionOpen = false;
    		networkStatusOpen = false;
    		settingsOpen = false;
    		deviceManagementOpen = false;
    	}
    	isProgressShowing = ConnectLauncher.isProgressShowing();
    	 
    	//update the container shortly after resuming.
    	Handler handler = new Handler();
    	// The rebuild is posted 10 ms later instead of running inside onResume.
    	handler.postDelayed(new FragmentSetupRunnable(this), 10);
    	// The forced-update prompt is checked on every resume.
    	if (settingsManager.isForceLccUpdate()) {
    		showUpgradeRequired();
    	}
    }
   

    @Override
    public void onSaveInstanceState(Bundle outState) {
    	// Nothing extra is saved; page state lives in ConnectLauncher.
    	super.onSaveInstanceState(outState);
    }
    // Unlike resetToRegistration, this always replaces the container and leaves the open flags
    // unchanged.
    public void showRegistrationFragment() {
    	if (!isResumed) {
    		return;
    	}
		if (registrationFragment == null) {
			registrationFragment = new LCCRegistrationFragment();
		}
		FragmentTransaction ft = getChildFragmentManager().beginTransaction();
		ft.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
		ft.replace(R.id.connect_frame_layout_container, registrationFragment, "LCCRegistrationFragment").attach(registrationFragment).addToBackStack(null);
		ft.commit();	
		deviceManagementFragment = null;
		settingsFragment = null;
		networkStatusFragment = null;
		usernamePasswordFragment = null;
		networkSelectionFragment= null;
    }
    
    public void showConnectPage() {
    	// Stays true only when an existing connect fragment is reused; a new one gets its
    	// lifecycle from the transaction, an old one needs the direct onResume below.
    	boolean resume = true;
		if (connectFragment == null) {
			connectFragment = new LCCConnectFragment();
			connectFragment.setRetainInstance(true);
			resume = false;
		}
		FragmentTransaction ft = getChildFragmentManager().beginTransaction();
		ft.setCustomAnimations(R.anim.bow_in_from_left, R.anim.slide_right_out_accelldecell);
		// Each overlay is removed only when its flag is set and its fragment exists.
		if (networkStatusOpen && networkStatusFragment != null)
		{
			ft.remove(networkStatusFragment);
			ft.hide(networkStatusFragment);
		}		
		if (settingsOpen && settingsFragment != null)
		{
			ft.remove(settingsFragment);
			ft.hide(settingsFragment);
		}	
		if (networkSelectionOpen && networkSelectionFragment != null)
		{
			ft.remove(networkSelectionFragment);
			ft.hide(networkSelectionFragment);
		}	
		// The connect fragment is added, rather than replaced, so the container keeps any other
		// fragments still in it.
		if (!connectFragment.isAdded())
		{
			ft.add(R.id.connect_frame_layout_container, connectFragment, "LCCConnectFragment");
			ft.attach(connectFragment).addToBackStack(null);
		}
		ft.show(connectFragment);

		ft.commit();	
		if (resume) {
			try {
				connectFragment.onResume();	
			}
			catch(Exception e) {}
		}
		
        AnalyticsEvents.getInstance(getActivity()).trackScreen("Connect");
        // Device management and submit logs flags are not cleared here.
        settingsOpen = false;
        networkSelectionOpen = false;
        networkStatusOpen = false;
		refreshSideMenu();
		try {
			connectFragment.hidden = false;	
		}
		catch(Exception e) {}
		// On tablets the connect page is the top level, so the title resets and the back arrow is
		// hidden.
		if (isTablet()) {
			setTitleText(getString(R.string.side_menu_child_connect));
			this.getView().findViewById(R.id.connect_back_image).setVisibility(View.GONE);
		}
    }
    
    public void showNetworkStatus() {
    	// On tablets a new status fragment is built on each call, so it is always added and
    	// recorded on the back stack.
    	if (isTablet()) {
	    	networkStatusOpen = true;
	    	if (!isResumed) {
	    		return;
	    	}
			networkStatusFragment = new LCCNetworkStatusFragment();
			FragmentTransaction ft = getChildFragmentManager().beginTransaction();
			ft.setCustomAnimations(R.anim.slide_left_in_acceldel, R.anim.give_way_to_left);
			if (!networkStatusFragment.isAdded()) {
				ft.add(R.id.connect_frame_layout_container, networkStatusFragment, "LCCNetworkStatusFragment").addToBackStack(null);
			}
			ft.show(networkStatusFragment);
			// The connect page is hidden and paused directly, because hiding alone runs no
			// lifecycle callback.
			if (connectFragment != null) {
				ft.hide(connectFragment);
				connectFragment.onPause();
			}
			ft.commit();	
			 refreshSideMenu();
		}
    	else {
    		// The flag keeps a second call from starting another activity until onResume clears
    		// it.
    		if (!networkStatusOpen) {
    			networkStatusOpen = true;
    			Intent intent = new Intent(getActivity(), LCCNetworkStatusActivity.class);
    			getActivity().overridePendingTransition(0, R.anim.slide_right_in);
    			this.startActivity(intent);
    		}
    	}
    }
    
    public void showSettings() {	
    	// Settings cannot open during a data download.
    	if (ConnectLauncher.isDownloadingData()) {
    		return;
    	}
    	if (isTablet()) {
	    	// A call while settings is already open does nothing; the flag is set even when not
	    	// resumed.
	    	if (!settingsOpen) {
	    		settingsOpen = true;
	    		if (!isResumed) {
		    		return;
		    	}
	    		if (settingsFragment == null) {
	    			settingsFragment = new LCCSettingsFragment();
	    			settingsFragment.setRetainInstance(true);
	    		}
	    		FragmentTransaction ft = getChildFragmentManager().beginTransaction();
	    		ft.setCustomAnimations(R.anim.slide_left_in_acceldel, R.anim.give_way_to_left);
				if (connectFragment != null) {
					ft.hide(connectFragment);
					connectFragment.onPause();
				}
				if (!settingsFragment.isAdded()){
					ft.add(R.id.connect_frame_layout_container, settingsFragment, "LCCSettingsFragment");
				}
				ft.show(settingsFragment);

				ft.commit();	
				 refreshSideMenu();
	    	}
    	}
    	else {
    		// On phones the flag only guards against a second launch until onResume clears it.
    		if (!settingsOpen) {
    			settingsOpen = true;
    			final Intent SettingsActivityLaunchIntent = new Intent(getActivity(), LCCSettingsActivity.class);
    			this.startActivity(SettingsActivityLaunchIntent);
    		}
    	}
    }
    
    public void showNetworkSelection() {
    	if (isTablet()) { 
	    	// Set before the resume check so the page is recorded even when no transaction runs.
	    	networkSelectionOpen = true;
	    	if (!isResumed) {
	    		return;
	    	}
	    	// The fragment is reused if it exists, so its retained state survives reopening.
	    	if (networkSelectionFragment == null) {
	    		networkSelectionFragment = new LCCNetworkSelectionFragment();
	    		networkSelectionFragment.setRetainInstance(true);
			}
			FragmentTransaction ft = getChildFragmentManager().beginTransaction();
			if (!networkSelectionFragment.isAdded()) {
				ft.add(R.id.connect_frame_layout_container,networkSelectionFragment,"LCCNetworkSelectionFragment");
			}
			ft.setCustomAnimations(R.anim.slide_left_in_acceldel, R.anim.give_way_to_left);
			ft.show(networkSelectionFragment);
			if (connectFragment != null) {
				ft.hide(connectFragment);
				connectFragment.onPause();
			}
	
			ft.commit();	
			 refreshSideMenu();
		}
    	else {
    		if (!networkSelectionOpen) {
    			networkSelectionOpen = true;
    			Intent intent = new Intent(getActivity(), LCCNetworkSelectionActivity.class);
    			this.startActivity(intent);
    		}
    	}
    }
    
    
    // Opened from settings: settingsFragment is hidden and paused here and must already exist.
    public void showDeviceManagement(){
    	deviceManagementOpen = true;
    	if (!isResumed) {
    		return;
    	}
		if (deviceManagementFragment == null) {
			deviceManagementFragment = new LCCDeviceManagementFragment();
			deviceManagementFragment.setRetainInstance(true);
		}
		FragmentTransaction ft = getChildFragmentManager().beginTransaction();
		if (!deviceManagementFragment.isAdded()) {
			ft.add(R.id.connect_frame_layout_container, deviceManagementFragment, "LCCDeviceManagementFragment").addToBackStack(null);
		}
		ft.setCustomAnimations(R.anim.slide_left_in_acceldel, R.anim.give_way_to_left);
		ft.hide(settingsFragment);
		ft.show(deviceManagementFragment);
		ft.commit();	
		// Paused directly because hiding settings runs no lifecycle callback.
		settingsFragment.onPause();
		refreshSideMenu();
    }
    

    // Both pages are removed in one transaction, committed only when resumed; refreshConnectState
    // then puts registration in front when resumed.
    public void hideDeviceManagementAndSettings() {
    	FragmentTransaction ft = getChildFragmentManager().beginTransaction();
		ft.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
		if (this.deviceManagementFragment != null)   {
			ft.remove(deviceManagementFragment);
			ft.hide(deviceManagementFragment);
			deviceManagementOpen = false;
		}
		
		if (settingsFragment != null) {
			ft.remove(settingsFragment);
			ft.hide(settingsFragment);
			settingsOpen = false;
		}

		if (isResumed) {
			ft.commit();	
		}
		refreshConnectState();	
		refreshSideMenu();
    }
    
    // usernamePasswordOpen is not set here; on phones it is cleared again in onActivityResult.
    public void showUsernamePasswordDevice(){
		if (isTablet()) { 
			if (!isResumed) {
				return;
			}
			// A new fragment per call, so the isAdded check below always passes and it is always
			// added.
			usernamePasswordFragment = new LCCDeviceManagementUsernamePasswordFragment();
			FragmentTransaction ft = getChildFragmentManager().beginTransaction();
			if (!usernamePasswordFragment.isAdded()) {
				ft.add(R.id.connect_frame_layout_container, usernamePasswordFragment, "LCCDeviceManagementWithUsernameFragment");
			}
			ft.setCustomAnimations(R.anim.slide_left_in_acceldel, R.anim.give_way_to_left);
	
			ft.show(usernamePasswordFragment);
	
			ft.commit();	
			// registrationFragment must exist; it is paused while this page covers it.
			registrationFragment.onPause();
			refreshSideMenu();
		}
		else {
			Intent i = new Intent(getActivity(), LCCDeviceManagementActivity.class);
			i.putExtra("USERNAME", true);
			// Request code 100 routes the result back to onActivityResult.
			this.startActivityForResult(i, 100);
		}
	}

	// The transaction is committed without a resume check, and registrationFragment is resumed
	// directly and must exist.
	public void hideUsernamePassword() {
		usernamePasswordOpen = false;
    	FragmentTransaction ft = getChildFragmentManager().beginTransaction();
		ft.setCustomAnimations(R.anim.bow_in_from_left, R.anim.slide_right_out_accelldecell);
		if (this.usernamePasswordFragment != null)   {
			ft.remove(usernamePasswordFragment);
			ft.hide(usernamePasswordFragment);
			usernamePasswordOpen = false;
		}
	
		ft.commit();	
		registrationFragment.onResume();
		refreshSideMenu();
    }

	public LccApi getConnectProfile() {
		return LccClient.getInstance(getActivity());
	}
	

	// Tablets only; on phones the call does nothing.
	public void showSubmitLogs(){
		if (isTablet()) { 
			submitLogsOpen=true;
			if (!isResumed) {
				return;
			}
			if (submitLogsFragment == null){
				submitLogsFragment = new LCCSubmitLogs();
				submitLogsFragment.setRetainInstance(true);
			}
			FragmentTransaction ft = getChildFragmentManager().beginTransaction();
			if (!submitLogsFragment.isAdded()) {
				ft.add(R.id.connect_frame_layout_container, submitLogsFragment, "LCCSubmitLogs");
			}
			ft.setCustomAnimations(R.anim.slide_left_in_acceldel, R.anim.give_way_to_left);
			ft.show(submitLogsFragment);
			ft.commit();	
			refreshSideMenu();
		}
	}
	

    // Returns true when the press is handled. During a download every press is consumed. The order
    // matters: settings sub-pages come first, so with settings and submit logs open back returns
    // to settings, with settings and device management open it returns to settings, and with
    // settings alone it returns to the connect page.
    public boolean handleBack() {
    	if (ConnectLauncher.isDownloadingData()) {
    		return true;
    	}
    	boolean result = true;
    	if (this.settingsOpen) {
    		if (this.submitLogsOpen) {
    			showSettingsFragment();
    		}
    		else if (this.deviceManagementOpen) {
    			restoreSettingsFragment();
    		}
    		else {
    			showConnectPage();
    		}
    	}
    	else if (this.networkSelectionOpen) {
    		showConnectPage();

    	}
		else if (this.networkStatusOpen) {
			showConnectPage();
		}
		else if (usernamePasswordOpen && usernamePasswordFragment != null) {
			usernamePasswordFragment.handleBackKey();
		}
    	else {
    		// Registration takes precedence over connect; with neither fragment the result is
    		// false, leaving the press unhandled.
    		if (registrationFragment != null) {
    			if (registrationFragment != null) {
    				result = registrationFragment.handleBack();
    			}
    		}   	
    		else if (connectFragment != null) {
    			//Delegate the handling of the back button to the connect fragment.
    			if (connectFragment != null) {
    				result = connectFragment.handleBack();
    			}
    			else {
    				result = false;
   			}
    		}
    		else {
    			result = false;
    		}
    	}
    	return result;	
    }
    
    /**
     * Updates the back arrow and returns whether the connect page is the active one.
     */
    public boolean updateBackButtonVisibility() {
    	boolean active = false;
		if (isConnected && !isRegistering) {
	    	if (this.settingsOpen) {
	    		if (isTablet()) {
	    			this.getView().findViewById(R.id.connect_back_image).setVisibility(View.VISIBLE);
	    		}
	    	}
	    	else if (this.networkStatusOpen) {
	    		if (isTablet()) {
	    			this.getView().findViewById(R.id.connect_back_image).setVisibility(View.VISIBLE);	
	    		}
	    	}
	    	else if (this.networkSelectionOpen) {
	    		if (isTablet()) {
	    			this.getView().findViewById(R.id.connect_back_image).setVisibility(View.VISIBLE);
	    		}	
	    	}
	    	else if (this.deviceManagementOpen) {
	    		if (isTablet()) {
	    			this.getView().findViewById(R.id.connect_back_image).setVisibility(View.VISIBLE);
	    		}	
	    	}
	    	else if (connectFragment != null) {
	    		if (isTablet()) {
	    			this.getView().findViewById(R.id.connect_back_image).setVisibility(View.GONE);	
	    		}
	    		active = true;
	    	}
	    		
     	}
		else if (usernamePasswordOpen) {
			if (isTablet()) {
    			this.getView().findViewById(R.id.connect_back_image).setVisibility(View.VISIBLE);
    		}
		}
    	else if (isTablet()) {
    		this.getView().findViewById(R.id.connect_back_image).setVisibility(View.GONE);
    	}
    	return active;
    }
    
    public boolean isDeviceManagementOpen() {
    	return this.deviceManagementOpen;
    }
    // Does nothing without an activity; tablets update visibility on the UI thread, phones have
    // the hosting activity rebuild its menu.
    public void refreshSideMenu() {
    	if (getActivity() != null) {  
    		if (ScreenUtils.isTablet(getActivity())) {
    			getActivity().runOnUiThread(new UpdateVisibilityRunnable(this));     			
    		}
    		else {
    			((SideMenuContainerActivity)getActivity()).updateMenu();
    		}
    	}
    }

	// The registering flag goes into ConnectLauncher as well, so a recreated container restores it
	// in onResume.
	public void showRegistering() {
		isRegistering = true;
		ConnectLauncher.setRegistering(true);
		showProgress(getActivity().getString(R.string.registering_device));	
	}

}
