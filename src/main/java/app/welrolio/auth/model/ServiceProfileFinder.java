package app.welrolio.auth.model;

import app.network.NetworkManager;
import app.network.model.CredentialRecord;
import app.network.model.NetworkRecord;
import app.network.model.PolicyRecord;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class ServiceProfileFinder {
	
	private Context context;
	
	private final int providerCodeA = 10343;
	private final int providerCodeB = 169;
	private final int providerCodeC = 10580;
	private final int aicentCode = 10435;
	
	private final String csLabel = "iPassConnect CSL";
	private final String aicentLabel = "aicent";
	private final String trustiveLabel = "trustive";
	
	public ServiceProfileFinder(Context context){
		this.context = context;
	}
	
	private  String buildUsername(CredentialRecord operator, PolicyRecord provider) {
		String username = "";
		if(!provider.getPrefix().isEmpty()) {
			username += provider.getPrefix();
		}
		
		username += operator.getUsername();
		if (!operator.getRealm().isEmpty()) {
			username += "@";
			username += operator.getRealm();
		}
		if (!provider.getSuffix().isEmpty()) {
			username += "@";
			username += provider.getSuffix();
		}

		return username;
	}
	
	/**
	 * Returns policies in PriorityComparator order, or an empty list on error or no results, never
	 * null.
	 */
	private ArrayList<PolicyRecord> getProviders(NetworkRecord group){
		ArrayList<PolicyRecord> output = null;
		boolean succes = true;
		
		try {
			output = NetworkManager.getInstance(context).getPolicies(group.getProviderCode());
		} catch (Exception e) {
			succes = false;
		}
		if(output != null && succes && output.size() != 0){
			final Comparator<PolicyRecord> priorityComparator = new PriorityComparator(this);
			Collections.sort(output, priorityComparator);
		} else {
			output = new ArrayList<PolicyRecord>();
		}
		return output;
	}
	
	private ArrayList<CredentialRecord> getAccounts(PolicyRecord provider) {
		ArrayList<CredentialRecord> output = null;
		boolean success = true;
		
		try {
			output = NetworkManager.getInstance(context).getOperators(provider.getCredentialSetId());
		} catch (Exception e) {
			success = false;
		}
		if (output == null || output.size() == 0 || !success) {
			output = new ArrayList<CredentialRecord>();
		} 

		return output;
	}
	
	/**
	 * Get all network records for the ssid
	 * @param ssid
	 * @return
	 */
	private ArrayList<NetworkRecord> getProviderGroups(String ssid){
		// Only an exception is replaced with an empty list; a null result from getNetworksBySsid
		// is returned as is.
		ArrayList<NetworkRecord> output = null;
		
		try {
			output = NetworkManager.getInstance(context).getNetworksBySsid(ssid);
		} catch (Exception e) {
			output = new ArrayList<NetworkRecord>();
		}
		
		return output;
	}
	
	/**
	 * One profile per credential, grouped by network, then by policy in priority order, then by
	 * credential.
	 */
	public ArrayList<ServiceProfile> findProfiles(String ssid) {
		ArrayList<ServiceProfile> output = new ArrayList<ServiceProfile>();
		
		ArrayList<NetworkRecord> providerGroups = getProviderGroups(ssid);
		
		for (NetworkRecord group : providerGroups) {
			ArrayList<PolicyRecord> providers = getProviders(group);
			
			for (PolicyRecord provider : providers) {
				ArrayList<CredentialRecord> accounts = getAccounts(provider);
				
				for(CredentialRecord account : accounts) {
					String username = buildUsername(account, provider);
					ServiceProfile mProfile = new ServiceProfile(username, account.getPassword());
					
					mProfile.setCode(account.getCode());
					
					// The label depends only on the network's provider code: three codes map to
					// trustive, one to aicent, and any other to the CSL label.
					if (group.getProviderCode() == providerCodeA || group.getProviderCode() == providerCodeB || group.getProviderCode() == providerCodeC) {
						mProfile.setLabel(trustiveLabel);
					} else if (group.getProviderCode() == aicentCode) {
						mProfile.setLabel(aicentLabel);
					} else {
						mProfile.setLabel(csLabel);
					}
					
					output.add(mProfile);
				}
			}	
		}
		return output;
	}
}
