package com.brivezo.net;

import com.brivezo.net.exception.NetworkConnectionException;

/**
 * Implementations report an unavailable network by throwing rather than by returning a result.
 */
public interface IRequest {

	/**
	 * Send request to get net data.
	 * 
	 * @return IResult
	 * @throws NetworkConnectionException If Network is unable.
	 */
	IResult sendRequest() throws NetworkConnectionException;
	
}
