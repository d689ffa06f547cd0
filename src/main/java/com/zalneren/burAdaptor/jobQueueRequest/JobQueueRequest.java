/*
 * Joins JobQueueRequestType with javax.xml.bind.Element to form the root XML element.
 */
package com.zalneren.burAdaptor.jobQueueRequest;

import javax.xml.bind.Element;

public interface JobQueueRequest extends Element, JobQueueRequestType {
    
}
