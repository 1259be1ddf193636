package com.sec.print.mobileprint.smartpanel.publicapi.device;

/**
 * SubscribtionType enum contain 2 type of subscription - full status or status
 * type.
 * 
 */
public enum SubscribtionType {
	/**
	 * Constant order fixes the ordinals. Keep the order if ordinals are stored or compared.
	 */
	FULL_STATUS_SUBSCRIBTION, STATUS_TYPE_SUBSCRIBTION
}
