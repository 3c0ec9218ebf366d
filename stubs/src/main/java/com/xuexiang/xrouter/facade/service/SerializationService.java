// Stand-in for XRouter's SerializationService: the object-argument service the generated
// injectors look up; none of the app's injectors uses one.
package com.xuexiang.xrouter.facade.service;

public interface SerializationService {
}
