package com.sec.android.ngen.common.lib.auth.services;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;

import com.sec.android.ngen.common.alib.systemcommon.constants.AAConstants;
import com.sec.android.ngen.common.alib.systemcommon.intent.aa.AAContextChangedIntent;
import com.sec.android.ngen.common.alib.systemcommon.up.UpClient;
import com.sec.android.ngen.common.alib.systemcommon.up.UpResponse;
import com.sec.android.ngen.common.alib.systemcommon.util.AAUtil;
import com.sec.android.ngen.common.alib.systemcommon.util.ObjectMapper;
import com.sec.android.ngen.common.lib.auth.common.Constants;
import com.sec.android.ngen.common.lib.auth.model.AuthenticationApplication;
import com.sec.android.ngen.common.lib.auth.model.ModelInitializationTracker;
import com.sec.android.ngen.common.lib.auth.model.entry.ProvidersEntry;
import com.sec.android.ngen.common.lib.auth.utils.AccountMetaInfo;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.xoaframework.ui.local.android.lib.common.log.XLog;
import net.xoaframework.ws.v1.authc.ProviderName;
import net.xoaframework.ws.v1.authc.authsequences.AuthSequencesPostWSParams;
import net.xoaframework.ws.v1.authc.authsequences.AuthSequencesPostWSReturn;
import net.xoaframework.ws.v1.authc.authsequences.authsequence.AuthBranchInfo;
import net.xoaframework.ws.v1.authc.authsequences.authsequence.AuthBranchParamDescription;
import net.xoaframework.ws.v1.authc.authsequences.authsequence.AuthParamDescription;
import net.xoaframework.ws.v1.authc.authsequences.authsequence.AuthSequence;
import net.xoaframework.ws.v1.authc.authsequences.authsequence.BranchParamDescription;
import net.xoaframework.ws.v1.authc.authsequences.authsequence.DomainParamDescription;
import net.xoaframework.ws.v1.authc.providers.AuthMode;
import net.xoaframework.ws.v1.authc.providers.Providers;
import net.xoaframework.ws.v1.authc.providers.ProvidersGetWSParams;
import net.xoaframework.ws.v1.authc.providers.ProvidersGetWSReturn;

/**
 * This class handles the asynchronous Get version of the authc/providers
 */
public class ProvidersUpdater extends IntentService
{
	/**
	 * The intent currently being handled, kept so that checkForUpdate reports a failure against it
	 * rather than against the fresh intent it is given.
	 */
	private Intent mModelIntent = null;

	public static final String PROVIDERS_LIST_TAG = "ProvidersList";
	public static final String GET_PROVIDERS_AND_DOMAINS_TAG = "GetProvidersAndDomains";
	public static final String GET_PROVIDERS_TAG = "GetProviders";
	public static final String GET_DOMAINS_FOR_PROVIDERS_TAG = "GetDomainsForProviders";
	public static final String PROVIDERS_UPDATOR = "ProvidersUpdater";

	public static final String AUTHC_PROVIDERS = "authc/providers";
	public static final String AUTHC_PROVIDERS_DOMAIN = "authc/providers/";

	public static final String AUTHC_REVOKE_AUTHSEQUENCE = "authc/authsequences/revokeauth";

	private static final String AUTH_SEQUENCE = "authc/authsequences";

	/**
	 * Provider JSON name mapped to its domain list. It fills up over every provider of every
	 * intent this instance handles, and each provider's entry is overwritten on each pass.
	 */
	private final Map<String, List<String>> mAuthSeq = new HashMap<String, List<String>>();
	/**
	 * Set true only by processresponse once a body is parsed, and set false before each POST
	 * response is processed or when the POST status is neither 200 nor 304. createAuthSequence
	 * returns this value after a POST.
	 */
	boolean mIsAuthSequenceSuccess = false;

	private static final String AACONTEXT = "com.sec.android.action.AAProgress";
	private static final String TAG = "AA";
	public static final String IS_REFRESH_NOT_REQUIRED = "isRefreshNotRequired";
	boolean mIsRefreshNotRequired = false;

	/**
	 * Default constructor.
	 */
	public ProvidersUpdater()
	{
		super("ProvidersUpdater");
	}

	/**
	 * On success, the tracker is told only while the model is still initializing. On failure,
	 * modelUpdateFailed gets mModelIntent, while the given modelIntent is the one queued for a
	 * retry.
	 */
	private void checkForUpdate(boolean ok, final Intent modelIntent)
	{
		XLog.i(TAG, "checkForUpdate");
		if (ok)
		{
			if (!AuthenticationApplication.getModel().isInitializing())
			{
				return;
			}

			XLog.i(TAG, "ProvidersUpdater model check");
			// The tag makes a later delivery of this intent take the providers-plus-domains path
			// in onHandleIntent.
			modelIntent.setAction(PROVIDERS_UPDATOR);
			modelIntent.putExtra(GET_PROVIDERS_TAG, true);
			if (AuthenticationApplication.getModelInitializationTracker() != null)
				AuthenticationApplication.getModelInitializationTracker().modelUpdated(this.getApplicationContext(), modelIntent);
			else
				XLog.i(TAG, "Cannot aupate model getModelInitializationTracker null");
		}
		else
		{
			if (AuthenticationApplication.getModelInitializationTracker() != null)
			{
				AuthenticationApplication.getModelInitializationTracker().modelUpdateFailed(mModelIntent, this.getApplicationContext());

				if (ModelInitializationTracker.NOTREADYSERVICES != null)
				{
					// "authc" is registered once, so repeated failures do not queue duplicate
					// retry intents.
					if (!ModelInitializationTracker.NOTREADYSERVICES.contains("authc"))
					{
						// The name and the intent are added together or not at all, so the two
						// collections stay in step.
						if (null != ModelInitializationTracker.FAILEDINTENTS)
						{
							ModelInitializationTracker.NOTREADYSERVICES.add("authc");
							ModelInitializationTracker.FAILEDINTENTS.add(modelIntent);
						}

					}
				}

			}
			else
				XLog.i(TAG, "Cannot aupate model getModelInitializationTracker null");
		}
	}

	/**
	 * Method to create the AuthSequence.
	 * @param pName provider to create the auth sequence for
	 * @return true if the auth sequence was created or is not required
	 */
	private boolean createAuthSequence(final ProviderName pName)
	{
		// -1 means no sequence was created and nothing has to be deleted.
		int authSeqId = -1;

		// Get an upclient with the auth header.
		final UpClient client = AAUtil.getUpClientWithAuthHeader(getApplicationContext());

		if (client == null)
		{
			XLog.e(TAG, "UpClient is null");
			return false;
		}

		if (pName != null)
		{
			// isStandardAccount also writes mAuthSeq. The standard-accounting-only provider gets
			// its fixed domains and needs no POST.
			if (!isStandardAccount(pName.getJsonString()))
			{
				AuthSequencesPostWSParams lAuthSequencesPostWSParams = new AuthSequencesPostWSParams();
				lAuthSequencesPostWSParams.providerName = pName;

				final UpResponse resp = client.sendRequest("POST", Uri.parse(AUTH_SEQUENCE), lAuthSequencesPostWSParams);

				if ((resp.mHttpStatus == HttpURLConnection.HTTP_OK) || (resp.mHttpStatus == HttpURLConnection.HTTP_NOT_MODIFIED))
				{
					mIsAuthSequenceSuccess = false;
					authSeqId = processresponse(pName, resp);
				}
				else
				{
					mIsAuthSequenceSuccess = false;
				}
				XLog.i(TAG, "Check for authsequence deleation");
				// The created sequence is not kept. Its id goes to the DeleteAuthSequence action,
				// which removes it.
				if (authSeqId != -1)
				{
					XLog.i(TAG, "Starting intent service to delete");
					Intent deleteAuthSq = new Intent();
					deleteAuthSq.putExtra("authsequenceId", authSeqId);
					deleteAuthSq.setAction("com.sec.android.ngen.common.lib.auth.services.DeleteAuthSequence");
					deleteAuthSq.setPackage(getPackageName());
					startService(deleteAuthSq);
				}
				else
					XLog.i(TAG, "AuthSequenceId is -1 no deletion required");
				return mIsAuthSequenceSuccess;
			}
			else
				return true;

		}
		else
			XLog.e(TAG, "providerName is null");
		return false;
	}

	/**
	 * Process the response form the authsequence upcall
	 * @param pName provider the auth sequence was created for
	 * @param resp response of the upcall
	 * @return the id of the created auth sequence, or -1
	 */
	private int processresponse(final ProviderName pName, final UpResponse resp)
	{
		int authSeqId = -1;
		List<AuthParamDescription> maxParamsList = null;

		// Convert the content to a string and map it to an
		// AuthSequencesPostWSReturn object.
		final String content = new String(resp.mContent.toByteArray());
		// Content that cannot be mapped leaves the id at -1, so no delete is started.
		final AuthSequencesPostWSReturn wsRet = ObjectMapper.map(content, AuthSequencesPostWSReturn.class);
		if (wsRet != null)
		{
			if (wsRet.body != null)
			{

				AuthSequence mAuthsSql = wsRet.body;
				// The id is taken before the parameters are read, so the sequence is still deleted
				// when no domain parameter follows.
				authSeqId = mAuthsSql.id; // Get the authSequence Id later used to delete.

				XLog.i(TAG, "Authsequence created for ", mAuthsSql.id);
				mIsAuthSequenceSuccess = true;
				maxParamsList = mAuthsSql.nextParametersRequired;
				if (maxParamsList != null)
				{
					XLog.d(TAG + "isAvail" + maxParamsList.size());

					for (int nextParam = 0, nextParamSize = maxParamsList.size(); nextParam < nextParamSize; nextParam++)
					{
						// The cast in getDomianParam relies on this instanceof check.
						boolean ips = maxParamsList.get(nextParam) instanceof DomainParamDescription;
						if (ips)
						{

							// Retrieve DomainParamDescription instance by param index
							final DomainParamDescription ds = getDomianParam(nextParam, maxParamsList);

							XLog.d(TAG, maxParamsList.size());
							// Each domain parameter overwrites this provider's entry, so the last
							// one wins. For example, parameters with ["corp"] and then ["lab"] leave
							// ["lab", "Local"].
							List<String> masdList = findForLocal(ds.getDomainName());
							mAuthSeq.put(pName.getJsonString(), masdList);

							XLog.d(TAG, "isAvailableLocal ", ds.getDomainName());

						}
						else if (maxParamsList.get(nextParam) instanceof BranchParamDescription)
						{
							// The parameters are split into branches; collect the domains of every branch.
							XLog.i(TAG, "This is NFC verfiy the branches");
							BranchParamDescription ds = (BranchParamDescription) maxParamsList.get(nextParam);

							// Get the possible branches
							List<AuthBranchInfo> list = ds.branches;

							if (list != null)
							{

								int listSize = list.size();
								// The domains of the branches read so far
								List<String> branchDomains = new ArrayList<String>();

								XLog.i(TAG, "Number of branches received", listSize);
								for (int i = 0; i < listSize; i++)
								{
									if (list.get(i) != null)
									{
										XLog.i(TAG, "Branchid verified", list.get(i).branchId.intValue());
										// Get the Domains for the above branches
										List<AuthBranchParamDescription> nextParamBranchList = list.get(i).nextParametersRequired;
										if (nextParamBranchList != null)
										{
											int nextParamBranchListSize = nextParamBranchList.size();
											XLog.i(TAG, "iterating next param for branches IN EVENT");
											for (int nextParamBranch = 0; nextParamBranch < nextParamBranchListSize; nextParamBranch++)
											{

												boolean isDomainParam = nextParamBranchList.get(nextParamBranch) instanceof DomainParamDescription;
												if (isDomainParam)
												{
													XLog.i(TAG, "Get the domains for branches");
													// Retrieve DomainParamDescription instance by param index
													final DomainParamDescription domainParam = getDomianBranchParam(nextParamBranch, nextParamBranchList);

													XLog.d(TAG, nextParamBranchList.size());
													branchDomains.addAll(domainParam.getDomainName());
													List<String> masdList = findForLocal(new ArrayList<String>(branchDomains));
													mAuthSeq.put(pName.getJsonString(), masdList);

													XLog.i(TAG, "isAvailableLocal ", domainParam.getDomainName());
												}
											}
										}
									}

								}

							}

						}
					}

				}
				else
				{
					XLog.e(TAG, "maxParamsList null! ");
				}

			}
			else
			{
				XLog.e(TAG, "wsRet.body null ");
			}
		}
		else
		{
			XLog.i(TAG, "wsRet.body null ");
		}
		return authSeqId;
	}

	/**
	 * Returns the domain parameter at the given index.
	 * @param i index of the parameter
	 * @param params parameter list
	 */
	private DomainParamDescription getDomianParam(final int i, final List<AuthParamDescription> params)
	{
		// Callers check instanceof DomainParamDescription first; any other element would throw
		// ClassCastException.
		return (DomainParamDescription) params.get(i);
	}

	/**
	 * Returns the domain parameter of a branch at the given index.
	 * @param i index of the parameter
	 * @param params branch parameter list
	 */
	private DomainParamDescription getDomianBranchParam(final int i, final List<AuthBranchParamDescription> params)
	{
		return (DomainParamDescription) params.get(i);
	}

	/**
	 * Adds the local domain to the given domain list.
	 * @param list domain list
	 * @return the same list
	 */
	private List<String> findForLocal(final List<String> list)
	{
		// Appends "Local" to the list passed in, so the list must be non-null. Calling this twice
		// on the same list adds "Local" twice.
		list.add("Local");
		return list;
	}

	/**
	 * Get the list of providers and update the model.
	 *
	 * @param client UPClient to trigger the WS.
	 * @return boolean returner for success.
	 */
	private boolean getProviders(final UpClient client)
	{
		boolean success = false;
		String lStatus;
		final ProvidersGetWSParams params = new ProvidersGetWSParams();
		// Only the "body" element is asked for; the code below reads nothing but wsRet.body.
		final List lContentFilter = new ArrayList();
		lContentFilter.add("body");
		params.contentFilter = lContentFilter;

		final UpResponse resp = client.sendRequest("GET", Uri.parse(AUTHC_PROVIDERS), params);

		if (resp == null)
		{
			return false;
		}
		else if ((resp.mHttpStatus == HttpURLConnection.HTTP_OK) || (resp.mHttpStatus == HttpURLConnection.HTTP_NOT_MODIFIED))
		{
			if (resp.mContent != null)
			{
				// Convert the content to a string and map it to an ProvidersGetWSReturn object.
				final String content = new String(resp.mContent.toByteArray());
				final ProvidersGetWSReturn wsRet = ObjectMapper.map(content, ProvidersGetWSReturn.class);

				if ((wsRet != null) && (wsRet.body != null))
				{
					//Extract the value from returned body.
					final Providers body = wsRet.body;
					// The model entry is stored before the printer-info check, so a later return
					// of false still leaves the new providers in the model.
					final ProvidersEntry entry = new ProvidersEntry(body, null);

					//Put the values into the model.
					AuthenticationApplication.getModel().getProviders().put(entry);

					//Set the Fdi value.
					final AccountManager am = AccountManager.get(this);
					final Account account = AAUtil.getDeviceAccount(am, AAUtil.getPrinterInfo(getApplicationContext()));
					AccountMetaInfo.setFdiEnabled(am, account, String.valueOf(AuthenticationApplication.getModel().getProviders().isFdiEnabled()));

					// With no printer info, the method returns false after the model and the FDI
					// flag were already written, and FdiUpdater is not started.
					if (AAUtil.getPrinterInfo(getApplicationContext()) != null)
					{
						if (wsRet.body.authMode != null)
						{

							AccountMetaInfo.setAuthMode(am, account, wsRet.body.authMode.name());
							// The previous mode is read before it is overwritten so that the mode
							// transitions below can be detected.
							String oldMode = AAUtil.getAuthModeFromSP(getApplicationContext());
							XLog.i(TAG, "authMode from shared pref:", oldMode);
							// Set the authmode here also in shared preferences
							String authMode = wsRet.body.authMode.name();
							AAUtil.setAuthModeFromSP(wsRet.body.authMode.name(), this.getApplicationContext());
							XLog.i(TAG, "new authMode", authMode);
							// When leaving the device authmode, cancel a pending card login page
							// and reset the login required flag.
							if ((oldMode != null) && (!oldMode.equals(authMode)))
							{
								if (oldMode.equals(AuthMode.AM_DEVICE.name()))
								{
									if (AAConstants.sIsRequired == 1)
									{
										Intent broadCastIt = new Intent("com.sec.android.AA_Card_Login_Page_Cancel");
										getApplicationContext().sendBroadcast(broadCastIt);
									}
									AAConstants.sIsRequired = 0;
								}

							}

							// The progress screen is dismissed or shown only while the model is
							// not yet initialized.
							if (!AuthenticationApplication.getModel().isInitialized())
							{
								// Covers for the cases when you are in the FMP/Embedded and switch to BASIC
								if ((oldMode != null) && (authMode != null)
										&& ((oldMode.equals(AuthMode.AM_APPLICATION.name())) || (oldMode.equals(AuthMode.AM_DEVICE.name())))
										&& (authMode.equals(AuthMode.AM_BASIC.name())))
								{
									XLog.i(TAG, "Dismiss progress bar");
									AAContextChangedIntent
											.broadcast(TAG, getApplicationContext(), AAContextChangedIntent.Cause.AACC_AA_DISMISS_PROGRESS);
								}
								// Switching from BASIC (or no previous mode) to another mode shows the progress screen.
								else if ((((oldMode != null) && (oldMode.equals(AuthMode.AM_BASIC.name())) && !(authMode.equals(AuthMode.AM_BASIC.name())))
										|| ((oldMode == null) && !(authMode.equals(AuthMode.AM_BASIC.name())))) && !AuthenticationApplication.getModel().isInitialized())
								{
									// No progress screen is shown over service mode, the web
									// environment or XOA web.
									if (!AAUtil.isServiceModeInForeground(getApplicationContext()) && !AAUtil.isWebEnvInForeground(getApplicationContext())
											&& !(AAUtil.isXOAWebInForeground(getApplicationContext())))
									{
										XLog.i(TAG, "Starting authProgessBar");
										Intent newiIntent = new Intent(AACONTEXT);
										// Starting an activity from the application context, which
										// is not an Activity, requires FLAG_ACTIVITY_NEW_TASK.
										newiIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
										getApplicationContext().startActivity(newiIntent);
									}
									else
									{
										XLog.i(TAG, "ProvidersUpdater - Service mode or Webenv in foreground no progress required");
									}
								}
							}

						}
						else
						{
							XLog.e(TAG, "AuthMode is null!");
						}
					}
					else
					{
						XLog.w(TAG, "PI NULL");
						return false;
					}

					// If FDI is the Active Accounting Provider, start the FdiUpdater.
					lStatus = ProviderName.PN_FDI.getJsonString();

					// get() returns the entry stored above, and FDI counts only when it is the
					// active accounting provider.
					if (lStatus.equals(AuthenticationApplication.getModel().getProviders().get().getActiveAccountingProvider()))
					{
						Intent fdiService = new Intent(this.getApplicationContext(), FdiUpdater.class);
						getApplicationContext().startService(fdiService);
					}

					success = true;
				}
				else
				{
					lStatus = "UP resulted in a null response!";
					XLog.e(TAG, lStatus);
				}
			}
			else
			{
				lStatus = "resp.mContent null";
				XLog.e(TAG, lStatus);
			}
		}
		else if (resp.mHttpStatus == HttpURLConnection.HTTP_UNAUTHORIZED)
		{
			// These statuses, like any other status besides 200 or 304, leave success false and
			// the model untouched.
			lStatus = "SC_UNAUTHORIZED";
			XLog.e(TAG, lStatus);
		}
		else if (resp.mHttpStatus == HttpURLConnection.HTTP_FORBIDDEN)
		{
			lStatus = "SC_FORBIDDEN";
			XLog.e(TAG, lStatus);
		}
		else if (resp.mHttpStatus == HttpURLConnection.HTTP_UNAVAILABLE)
		{
			lStatus = "SC_SERVICE_UNAVAILABLEauthc";
			XLog.e(TAG, lStatus);
		}
		else
		{

			XLog.e(TAG, "upcall failed ", resp.mHttpStatus);
		}
		return success;
	}

	/**
	 * Check the availability of local domain
	 * @return boolean
	 */
	private boolean isAvailableLocal(final String provider)
	{
		// The result is only logged by getDomainForProvider.
		boolean isAvailableLocal = false;

		if ((Constants.PROVIDER_LOCAL.equals(provider)))
		{
			isAvailableLocal = true;
		}

		return isAvailableLocal;
	}

	/**
	 * Method to populate the values of standard accounting
	 * @param provider provider name
	 * @return true if the provider is the standard accounting only provider
	 */
	private boolean isStandardAccount(final String provider)
	{
		// Always overwrites this provider's mAuthSeq entry. Any other provider gets an empty list,
		// which processresponse may replace.
		boolean isStdAcc = false;
		final List<String> masdList = new ArrayList<String>();

		if (Constants.PROVIDER_STD_ACCOUNT_ONLY.equals(provider))
		{
			isStdAcc = true;
			masdList.add("Standard Accounting");
			masdList.add("Local");
		}

		mAuthSeq.put(provider, masdList);

		return isStdAcc;
	}

	/**
	 * Creates the auth sequence for every given provider and stores the domains in the model.
	 *
	 * @return boolean returner for success.
	 */
	private boolean getDomainForProvider(final UpClient client, final List<ProviderName> pNameList)
	{

		// Stops at the first failure without calling setAuthSeq, although mAuthSeq keeps the
		// entries already written. An empty list stores mAuthSeq unchanged and returns true.
		for (ProviderName pName : pNameList)
		{

			final boolean isAvailableLocal = isAvailableLocal(pName.getJsonString());
			XLog.i(TAG, "createAuthSequence-->providerName ", pName);
			if (!createAuthSequence(pName))
			{
				XLog.i(TAG, "createAuthSequence-failed ", pName);
				return false;
			}
			XLog.i(TAG, "isAvailableLocal ", isAvailableLocal);

		}
		/*Store the authsequence in model to be used later.*/
		AuthenticationApplication.getModel().getProviders().setAuthSeq(mAuthSeq);

		return true;
	}

	/**
	 * This method will query the authc/providers and the auth sequences of the active providers and update the model with the returned data.
	 *
	 * @param pArguments intent whose extras select what is updated.
	 */
	@Override
	protected void onHandleIntent(final Intent pArguments)
	{
		// IntentService runs intents one at a time on its worker thread, so the member fields hold
		// state for the current intent.
		boolean response = false;
		mModelIntent = pArguments;

		// Get an upclient with the auth header.
		final UpClient client = AAUtil.getUpClientWithAuthHeader(getApplicationContext());

		if (client == null)
		{
			XLog.e(TAG, "UpClient is null");
			return;
		}

		if (pArguments != null)
		{
			// Read only when there is an intent. A null intent keeps the value left by the
			// previous intent on this instance.
			mIsRefreshNotRequired = pArguments.getBooleanExtra(IS_REFRESH_NOT_REQUIRED, false);
		}

		// A null intent takes the full path. getProviders runs first because
		// getProvidersAndDomains reads the active providers from the entry it stores. The second
		// step still runs on the existing entry when the first fails.
		if ((mModelIntent == null) || (mModelIntent.hasExtra(GET_PROVIDERS_TAG)))
		{
			boolean success1 = getProviders(client);
			if (!success1)
			{
				XLog.e(TAG, "getProviders failed");
			}
			boolean success2 = getProvidersAndDomains(client);
			if (!success2)
			{
				XLog.e(TAG, "getProvidersAndDomains failed");
			}
			response = (success1 && success2);

		}
		else if (mModelIntent.hasExtra(GET_PROVIDERS_AND_DOMAINS_TAG))
		{
			response = getProvidersAndDomains(client);
			if (!response)
			{
				XLog.e(TAG, "getProvidersAndDomains failed");
			}
		}
		else if (mModelIntent.hasExtra(GET_DOMAINS_FOR_PROVIDERS_TAG))
		{
			// This branch leaves response false, so checkForUpdate records a failure.
			XLog.i(TAG, "TODO");
		}
		else
		{
			XLog.i(TAG, "Unknown Intent.  Getting Providers only by default");
			if (getProviders(client))
			{
				response = true;
			}
			else
			{
				XLog.i(TAG, "getProviders failed");
				response = false;
			}
		}
		// A bare intent for this service. It is tagged on success, but on failure it is queued
		// untagged, so a retry falls to the default providers-only branch.
		final Intent emptyIntent = new Intent(getApplicationContext(), ProvidersUpdater.class);
		checkForUpdate(response, emptyIntent);

		//Send the refresh login broadcast unless the caller asked not to.
		if (!mIsRefreshNotRequired)
		{
			XLog.i(TAG, "refresh required while updating providers");
			Intent contextIntent = new Intent();
			contextIntent.putExtra("isResetRequired", true);
			AAContextChangedIntent.broadcast(TAG, getApplicationContext(), AAContextChangedIntent.Cause.AACC_REFRESH_LOGIN, contextIntent);
		}
	}

	// Create the auth sequences for all active providers.
	private boolean getProvidersAndDomains(final UpClient client)
	{
		XLog.i(TAG, "getProvidersAndDomains");
		String lStatus = null;
		final com.sec.android.ngen.common.lib.auth.model.Providers providers = AuthenticationApplication.getModel().getProviders();

		// If ProvidersEntry is null. Flag and Exit.
		if (providers.get() == null)
		{
			lStatus = "ProvidersEntry is null. Returning";
			XLog.e(TAG, lStatus);
			return false;
		}
		else
		{
			final List<ProviderName> activeProviders = providers.get().getActiveProviderNamesList();

			// If Active Provider Names is null. Flag and Exit.
			if (activeProviders == null)
			{
				lStatus = "Active Provider Names is null. Returning.";
				XLog.e(TAG, lStatus);
				return false;
			}
			else
			{
				XLog.i(TAG, "ActiveProviders: ", activeProviders.toString());
				boolean result = getDomainForProvider(client, activeProviders);
				if (!result)
					return false;
			}
		}

		return true;
	}
}
