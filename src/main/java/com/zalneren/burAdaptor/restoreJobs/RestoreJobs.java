package com.zalneren.burAdaptor.restoreJobs;

import javax.xml.bind.Element;

/**
 * Root element type inheriting all RestoreJobsType properties as a JAXB Element.
 */
public interface RestoreJobs extends Element, RestoreJobsType {
}
