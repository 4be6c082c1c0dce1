// Stand-in for cube-sdk 1.1's RequestMethod, which the served cube-sdk 1.0.44 lacks: the HTTP method a
// JsonRequest sends with.
package in.srain.cube.request;

public enum RequestMethod {
    GET, POST
}
