/*
 * Takes an NSubscriber and returns an NSubscriber; implementations define the rest.
 */
package com.mitara.common.networkv2.subscriber;

public interface ISubscriberManager {
	NSubscriber addNSubscriber(NSubscriber subscriber);
}
