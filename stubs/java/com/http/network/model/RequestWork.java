// Stand-in for the maker's network library (not served): base class of every request.
package com.http.network.model;

public class RequestWork {
}
