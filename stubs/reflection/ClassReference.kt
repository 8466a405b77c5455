// Stand-in for the runtime's reference to a Java class.
package reflection

class ClassReference(val jClass: Class<*>)
