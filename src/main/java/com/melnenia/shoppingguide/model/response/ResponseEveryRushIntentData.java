/*
 * Names the rush page-link answer type for the API interface.
 */
package com.melnenia.shoppingguide.model.response;

import com.melnenia.shoppingguide.model.LinkBean;

public class ResponseEveryRushIntentData extends ApiResponse<LinkBean> {
}
