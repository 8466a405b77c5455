// Stand-in for the services API's settings handed to a new client.
package clients

class ClientSettings
