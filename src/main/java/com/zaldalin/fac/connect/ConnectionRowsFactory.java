/*
 * Hands out a new, independent ConnectionRowsBuilder on every create call.
 */
package com.zaldalin.fac.connect;

import com.zaldalin.fac.BaseActivity;

public class ConnectionRowsFactory {
		
	public static ConnectionRowsBuilder create(BaseActivity activity){
		return new ConnectionRowsBuilder();
	}
}
