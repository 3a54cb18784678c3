/*
 * An answer type that adds nothing to BaseData's ret and msg.
 */
package com.tordaro.sdk.model;

public class GetVerificationCodeResult extends BaseData {
}
