package com.zalneren.util;

import java.util.Hashtable;

import javax.naming.AuthenticationException;
import javax.naming.Context;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.ModificationItem;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;

/**
 * Static helper for the directory that holds portal users; every method opens a new
 * InitialDirContext from the shared env table below.
 */
public class LDAPUtil {

    private static String INIT_CONTEXT = null;
    private static String SERVICE_URL = null;
    public static String MGR_DN = null;
    public static String MGR_PW = null;
    public static String SEARCHBASE = null;
    
    // Loading configuration file
    static {

	// Loads logging and portal properties from RENVIZO_HOME/portalconf only when no one has filled
	// SystemConfig.props yet. Any exception here is swallowed, and the reads below run against
	// whatever SystemConfig.props then holds.
	if (SystemConfig.props == null) {
	    try {
		LogWriter.init(System.getProperty("RENVIZO_HOME")
			+ "/portalconf/systemlogger.xml");
		SystemConfig.loadProperties(System.getProperty("RENVIZO_HOME")
			+ "/portalconf/portalproperties.xml");
	    } catch (Exception aoExec) {
		
	    }
	}

	// Static blocks run in textual order, so these fields are set before the env block below reads
	// INIT_CONTEXT and SERVICE_URL.
	INIT_CONTEXT = SystemConfig.props.getNamingService().getINITCONTEXT();
	SERVICE_URL = SystemConfig.props.getNamingService().getSERVICEURL();
	MGR_DN = SystemConfig.props.getNamingService().getMGRDN();
	MGR_PW = SystemConfig.props.getNamingService().getMGRPW();
        SEARCHBASE =  SystemConfig.props.getNamingService().getSEARCHBASE();

    }	
	

    /**
     * One table shared by every method in this JVM. Searches use it as it stands; the write
     * methods add entries to it that are never removed.
     */
    private static Hashtable env = null;

    static {
	// Capacity 5 fits the two entries put here plus the three security entries that the write
	// methods add.
	env = new Hashtable(5, 0.75f);
	env.put(Context.INITIAL_CONTEXT_FACTORY, INIT_CONTEXT);
	env.put(Context.PROVIDER_URL, SERVICE_URL);
    }

    // Escapes characters with special meaning in LDAP search filters
    private static String escapeFilterValue(String value) {
        // A null value gives back null, which string concatenation turns into the text "null"
        // inside the filter.
        if (value == null)
            return null;
        StringBuffer sb = new StringBuffer();
        // A single pass over the input, so backslashes written by earlier cases are never escaped
        // twice. For example, "a*(b)" becomes "a\2a\28b\29".
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '\\':
                    sb.append("\\5c");
                    break;
                case '*':
                    sb.append("\\2a");
                    break;
                case '(':
                    sb.append("\\28");
                    break;
                case ')':
                    sb.append("\\29");
                    break;
                case '\0':
                    sb.append("\\00");
                    break;
                default:
                    sb.append(c);
            }
        }
        return sb.toString();
    }

    // Closes the search results and the context, ignoring errors on close
    private static void close(NamingEnumeration results, DirContext ctx) {
        try {
            if (results != null)
                results.close();
        } catch (NamingException e) {
        }
        try {
            if (ctx != null)
                ctx.close();
        } catch (NamingException e) {
        }
    }

    /**
     * Authenticate a user 
     * @param userId uid
     * @param passwd password
     * @return LDAPPerson Object
     * @throws Exception
     */
    public static LDAPPerson authenticate(String userId, String passwd) throws Exception {
        // Looks for the entry with this uid across the whole subtree under SEARCHBASE, then binds
        // as that entry with passwd, so the directory checks the password however it stores it.
        // Returns null when nothing matches or the bind is refused. Other exceptions are printed
        // and rethrown.
        LDAPPerson aoPerson = null;
        DirContext ctx = null;
        NamingEnumeration results = null;
        try {
            ctx    = new InitialDirContext(env);
            SearchControls ctls = new SearchControls();
            ctls.setSearchScope(SearchControls.SUBTREE_SCOPE);
            // For userId "b*", the filter is (uid=b\2a), so the star is matched as a literal
            // character.
            String asFilter = "(uid="+escapeFilterValue(userId)+")";
            results = ctx.search(SEARCHBASE, asFilter, ctls);
            // An empty password would make the bind below an anonymous one, which succeeds.
            if (results == null ||  !results.hasMore() || passwd == null || passwd.length() == 0)
                 return null;
            aoPerson = new LDAPPerson();
            // Only the first match is read, and any further entries are ignored.
            SearchResult si = (SearchResult)results.next();
            Hashtable userEnv = new Hashtable(env);
            userEnv.put(Context.SECURITY_AUTHENTICATION, "simple");
            userEnv.put(Context.SECURITY_PRINCIPAL, si.getNameInNamespace());
            userEnv.put(Context.SECURITY_CREDENTIALS, passwd);
            try {
                new InitialDirContext(userEnv).close();
            } catch (AuthenticationException e) {
                return null;
            }
            System.out.println("name: "+si.getName());
            Attributes attrs = si.getAttributes();
            if (attrs == null) {
                    System.out.println("No attributes");
                } else {
                   /* Copy the known attributes */
                    for (NamingEnumeration ae = attrs.getAll();ae.hasMoreElements();) {
                        Attribute attr = (Attribute)ae.next();
                        String attrId = attr.getID();
                        // attr.get() returns one value of the attribute, cast to String. Only sn
                        // and uid are copied here.
                        if(attrId.equals("sn"))
                           aoPerson.lastName = (String)attr.get();
                        else if(attrId.equals("uid"))
                           aoPerson.userId = (String)attr.get();                        
                    }
                }
            System.out.println(aoPerson);
            return aoPerson;        
        } catch (Exception e) {
            System.err.println("Search example failed.");
            e.printStackTrace();
            throw e;
        } finally {
            close(results, ctx);
        }
    }

    /**
     * Is the User authorized to perform restores
     * @param userId uid
     * @param passwd restore password
     * @return boolean
     * @throws Exception
     */
    public static boolean isAuthorized(String userId, String passwd) throws Exception {
        // Searches for an entry with both this uid and this restorePassword. The person built below
        // is only printed, and the result is just whether a match exists.
        LDAPPerson aoPerson = null;
        DirContext ctx = null;
        NamingEnumeration results = null;
        try {
            ctx    = new InitialDirContext(env);
            SearchControls ctls = new SearchControls();
            ctls.setSearchScope(SearchControls.SUBTREE_SCOPE);
            String asFilter = "(&(uid="+escapeFilterValue(userId)+")(restorePassword="+escapeFilterValue(passwd)+"))";
            results = ctx.search(SEARCHBASE, asFilter, ctls);
            if (results == null ||  !results.hasMore() )
                 return false;
            aoPerson = new LDAPPerson();
            SearchResult si = (SearchResult)results.next();
            System.out.println("name: "+si.getName());
            Attributes attrs = si.getAttributes();
            if (attrs == null) {
                    System.out.println("No attributes");
                } else {
                   /* Copy the known attributes */
                    for (NamingEnumeration ae = attrs.getAll();ae.hasMoreElements();) {
                        Attribute attr = (Attribute)ae.next();
                        String attrId = attr.getID();
                        if(attrId.equals("sn"))
                           aoPerson.lastName = (String)attr.get();
                        else if(attrId.equals("uid"))
                           aoPerson.userId = (String)attr.get();
                        else if(attrId.equals("restorePassword"))
                           aoPerson.restorePassword = (String)attr.get();

                    }
                }
            System.out.println(aoPerson);
            // true whenever at least one entry matched both uid and restorePassword.
            return true;
        } catch (Exception e) {
            System.err.println("Search example failed.");
            e.printStackTrace();
            throw e;
        } finally {
            close(results, ctx);
        }
    }

    /**
     * find a user by Id
     * @param userId uid
     * @return LDAPPerson Object
     * @throws Exception
     */
    public static LDAPPerson find(String userId) throws Exception {
        // Looks the user up by uid alone, with no password term. Returns null when nothing
        // matches.
        LDAPPerson aoPerson = null;
        DirContext ctx = null;
        NamingEnumeration results = null;
        try {
            ctx    = new InitialDirContext(env);
            SearchControls ctls = new SearchControls();
            ctls.setSearchScope(SearchControls.SUBTREE_SCOPE);
            String asFilter = "(uid="+escapeFilterValue(userId)+")";
            results = ctx.search(SEARCHBASE, asFilter, ctls);
            if (results == null ||  !results.hasMore() ) {
                 System.out.println("No User found with the userId : "+userId);
                 return null;
            }
            aoPerson = new LDAPPerson();
            SearchResult si = (SearchResult)results.next();
            System.out.println("name: "+si.getName());
            Attributes attrs = si.getAttributes();
            if (attrs == null) {
                    System.out.println("No attributes");
                } else {
                   /* Copy the known attributes */
                    for (NamingEnumeration ae = attrs.getAll();ae.hasMoreElements();) {
                        Attribute attr = (Attribute)ae.next();
                        String attrId = attr.getID();
                        if(attrId.equals("sn"))
                           aoPerson.lastName = (String)attr.get();
                        else if(attrId.equals("uid"))
                           aoPerson.userId = (String)attr.get();
                    }
                }
            System.out.println(aoPerson);
            return aoPerson;
        } catch (Exception e) {
            System.err.println("Search example failed.");
            e.printStackTrace();
            throw e;
        } finally {
            close(results, ctx);
        }
    }

    /**
     * Inserts a User in ldap directory
     * @param  aoPerson LDAPPerson 
     * @throws Exception
     */
    public static void insert(LDAPPerson aoPerson) throws Exception {

        // Adds a simple bind as MGR_DN to the shared env. It stays there, so every later context
        // built from env in this JVM binds with these credentials.
        env.put(Context.SECURITY_AUTHENTICATION, "simple");
        env.put(Context.SECURITY_PRINCIPAL, MGR_DN);
        env.put(Context.SECURITY_CREDENTIALS, MGR_PW);	
	try {

          // Create the initial context
          DirContext ctx = new InitialDirContext(env);

          // Create the attribute set for the new object
          Attributes attrs = new BasicAttributes(true);	

          // New entries use the object classes top and person. restorePassword is added below only
          // when it is non-null.
          Attribute objclass = new BasicAttribute("objectclass");
          objclass.add("top");
          objclass.add("person");

	  Attribute sn = new BasicAttribute("sn");
          sn.add(aoPerson.lastName);

          // cn takes the userId because the DN is built as "cn=<userId>, SEARCHBASE". update,
          // updatePassword, updateRestorePassword and delete rebuild that same DN from the uid
          // they are given.
          Attribute cn = new BasicAttribute("cn");
          cn.add(aoPerson.userId);

          Attribute uid = new BasicAttribute("uid");
          uid.add(aoPerson.userId);

          Attribute userPassword = new BasicAttribute("userPassword");
          userPassword.add(aoPerson.password);

          Attribute userRestorePassword = null;
          if(aoPerson.restorePassword != null) {
             userRestorePassword = new BasicAttribute("restorePassword");
             userRestorePassword.add(aoPerson.restorePassword);
          }

          attrs.put(objclass);
          attrs.put(sn);
          attrs.put(cn);
	  attrs.put(uid);
          attrs.put(userPassword);
          if(aoPerson.restorePassword != null)
             attrs.put(userRestorePassword);
		
          // Create the object with the given attributes
          ctx.createSubcontext("cn="+aoPerson.userId +", "+SEARCHBASE, attrs);

	} catch (NamingException e) {
           // NamingException is printed and rethrown, and other exceptions pass through untouched.
           System.err.println("insert failed. "+e);
           throw e;
        }
     }

     /**
     * @param  currentUid current uid
     * @param  aoPerson New LDAPPerson 
     * @throws Exception
     */
    public static void update(String currentUid,LDAPPerson aoPerson) throws Exception {
        // Replaces sn, cn, userPassword, restorePassword and uid on the entry whose DN is built
        // from currentUid, after renaming that entry to the DN built from the new userId.
        // NamingException is printed and rethrown, as in insert.
        env.put(Context.SECURITY_AUTHENTICATION, "simple");
        env.put(Context.SECURITY_PRINCIPAL, MGR_DN);
        env.put(Context.SECURITY_CREDENTIALS, MGR_PW);	

	try {

          // Create the initial context
          DirContext ctx = new InitialDirContext(env);

          // Create the modification item 
          ModificationItem[] mods = new ModificationItem[5];

          // Replace the "sn" attribute 
          Attribute sn = new BasicAttribute("sn",aoPerson.lastName);
          // The array length must equal the number of items filled. All five slots are set below.
          mods[0] = new ModificationItem(DirContext.REPLACE_ATTRIBUTE,sn);

          // Replace the "cn" attribute 
          Attribute cn = new BasicAttribute("cn",aoPerson.userId);
          mods[1] = new ModificationItem(DirContext.REPLACE_ATTRIBUTE, cn);

          // Replace the "userPassword" attribute 
          Attribute userPassword = new BasicAttribute("userPassword",aoPerson.password);
          mods[2] = new ModificationItem(DirContext.REPLACE_ATTRIBUTE, userPassword);

          // Replace the "restorePassword" attribute 
          Attribute userRestorePassword = new BasicAttribute("restorePassword",aoPerson.restorePassword);
          mods[3] = new ModificationItem(DirContext.REPLACE_ATTRIBUTE, userRestorePassword);

          // Replace the "uid" attribute 
          Attribute uid = new BasicAttribute("uid",aoPerson.userId);
          mods[4] = new ModificationItem(DirContext.REPLACE_ATTRIBUTE, uid);

          // Move the entry to the DN of the new userId first, since cn names the entry
          String asDn = "cn="+aoPerson.userId+", "+SEARCHBASE;
          if (!currentUid.equals(aoPerson.userId))
              ctx.rename("cn="+currentUid+", "+SEARCHBASE, asDn);

          // Perform the requested modifications on the named object
          ctx.modifyAttributes(asDn, mods); 

       } catch (NamingException e) {
          System.err.println("modification failed. "+e);
          throw e;
       }

       }

     /**
     * @param  currentUid current uid
     * @param  aoPerson New LDAPPerson 
     * @throws Exception
     */
    public static void updatePassword(String currentUid,LDAPPerson aoPerson) throws Exception {
        // Same as update but without restorePassword, which leaves that attribute as it is. Four
        // slots.
        env.put(Context.SECURITY_AUTHENTICATION, "simple");
        env.put(Context.SECURITY_PRINCIPAL, MGR_DN);
        env.put(Context.SECURITY_CREDENTIALS, MGR_PW);	

	try {

          // Create the initial context
          DirContext ctx = new InitialDirContext(env);

          // Create the modification item 
          ModificationItem[] mods = new ModificationItem[4];

          // Replace the "sn" attribute 
          Attribute sn = new BasicAttribute("sn",aoPerson.lastName);
          mods[0] = new ModificationItem(DirContext.REPLACE_ATTRIBUTE,sn);

          // Replace the "cn" attribute 
          Attribute cn = new BasicAttribute("cn",aoPerson.userId);
          mods[1] = new ModificationItem(DirContext.REPLACE_ATTRIBUTE, cn);

          // Replace the "userPassword" attribute 
          Attribute userPassword = new BasicAttribute("userPassword",aoPerson.password);
          mods[2] = new ModificationItem(DirContext.REPLACE_ATTRIBUTE, userPassword);

          // Replace the "uid" attribute 
          Attribute uid = new BasicAttribute("uid",aoPerson.userId);
          mods[3] = new ModificationItem(DirContext.REPLACE_ATTRIBUTE, uid);

          // Perform the requested modifications on the named object
          ctx.modifyAttributes("cn="+currentUid+", "+SEARCHBASE, mods); 

       } catch (NamingException e) {
          System.err.println("modification failed. "+e);
          throw e;
       }

       }

     /**
     * @param  currentUid current uid
     * @param  aoPerson New LDAPPerson 
     * @throws Exception
     */
    public static void updateRestorePassword(String currentUid,LDAPPerson aoPerson) throws Exception {
        // Same as update but without userPassword, which leaves that attribute as it is. Four
        // slots.
        env.put(Context.SECURITY_AUTHENTICATION, "simple");
        env.put(Context.SECURITY_PRINCIPAL, MGR_DN);
        env.put(Context.SECURITY_CREDENTIALS, MGR_PW);	

	try {

          // Create the initial context
          DirContext ctx = new InitialDirContext(env);

          // Create the modification item 
          ModificationItem[] mods = new ModificationItem[4];

          // Replace the "sn" attribute 
          Attribute sn = new BasicAttribute("sn",aoPerson.lastName);
          mods[0] = new ModificationItem(DirContext.REPLACE_ATTRIBUTE,sn);

          // Replace the "cn" attribute 
          Attribute cn = new BasicAttribute("cn",aoPerson.userId);
          mods[1] = new ModificationItem(DirContext.REPLACE_ATTRIBUTE, cn);

          // Replace the "restorePassword" attribute 
          Attribute userRestorePassword = new BasicAttribute("restorePassword",aoPerson.restorePassword);
          mods[2] = new ModificationItem(DirContext.REPLACE_ATTRIBUTE, userRestorePassword);

          // Replace the "uid" attribute 
          Attribute uid = new BasicAttribute("uid",aoPerson.userId);
          mods[3] = new ModificationItem(DirContext.REPLACE_ATTRIBUTE, uid);

          // Perform the requested modifications on the named object
          ctx.modifyAttributes("cn="+currentUid+", "+SEARCHBASE, mods); 

       } catch (NamingException e) {
          System.err.println("modification failed. "+e);
          throw e;
       }

       }
  
    /**
     * @param  currentUid current uid
     * @throws Exception
     */
    public static void delete(String currentUid) throws Exception {
        
        // Removes the entry "cn=<currentUid>, SEARCHBASE". NamingException is printed and
        // rethrown.
        env.put(Context.SECURITY_AUTHENTICATION, "simple");
        env.put(Context.SECURITY_PRINCIPAL, MGR_DN);
        env.put(Context.SECURITY_CREDENTIALS, MGR_PW);

        try {
            DirContext ctx = new InitialDirContext(env);
            ctx.destroySubcontext("cn="+currentUid+", "+SEARCHBASE);
            System.out.println("Deleted the user --> "+currentUid);                                
         } catch (NamingException e) {
            System.err.println("delete failed. "+e);
            throw e;
         }
        }

    private static void printHelpMessage() {

	     System.out
            .println("Usage: \n"
                            + "For Help.\n"
                    + "{scriptName} -help\n\n"
                    + "Add User.\n"
                    + "./addUser.sh userId lastName password restoreWizPassword\n\n"
		            + "Delete User.\n./delUser.sh userId\n\n"
                    + "Find User.\n./findUser.sh userId\n\n"
                    + "Modify User.\n"
                  + "./updateUser.sh currentUserId modUserId modLastName modPassword modRestoreWizPassword");            
 
    }

    /**
     * Command line entry point.
     *    -a Add user.
     *    -u Update user.
     *    -d Delete user.
     *    -f Find user.
     *    -r Check restore authorization.
     * @param  args option followed by its arguments
     */
    public static void main(String[] args) {
        // Every option needs at least one argument after it, so a bare option only prints the
        // usage text.
        try {
            if(args.length <= 1) {
               printHelpMessage();
            System.exit(0);
            }            
            // "-help" is looked for in the second argument, so "-a -help" prints usage before any
            // option is dispatched.
            if(args[1].indexOf("-help") != -1) {
               printHelpMessage();
               System.exit(0);
            } else if(args[0].indexOf("-a") != -1) {
                    // -a needs userId, lastName, password and restorePassword: 5 arguments
                    // including the option.
                    if (args.length < 5) {
                    printHelpMessage();
                    System.exit(0);
                  }
                  LDAPPerson aoPerson = new LDAPPerson();
                  aoPerson.userId  = args[1];
                  aoPerson.lastName  = args[2];
                  aoPerson.password = args[3];
                  aoPerson.restorePassword = args[4];
                  LDAPUtil.insert(aoPerson);
            } else if(args[0].indexOf("-d") != -1) {
                if (args.length < 2) {
                    printHelpMessage();
                    System.exit(0);
                  }
               LDAPUtil.delete(args[1]);	
            } else if(args[0].indexOf("-f") != -1) {
                if (args.length < 2) {
                    printHelpMessage();
                    System.exit(0);
                  }
                LDAPUtil.find(args[1]);
            } else if (args[0].indexOf("-u") != -1) {
                // -u needs currentUid, newUid, lastName, password and restorePassword: 6 arguments
                // including the option.
                if (args.length < 6) {
                    printHelpMessage();
                    System.exit(0);
                  }
               LDAPPerson aoPerson = new LDAPPerson();
               aoPerson.userId  = args[2];
               aoPerson.lastName  = args[3];
               aoPerson.password = args[4];
               aoPerson.restorePassword = args[5];
               // Updates the entry in place, renaming it so the new DN follows the new userId.
               LDAPUtil.update(args[1], aoPerson);
            } else if (args[0].indexOf("-r") != -1) {
                if (args.length < 3) {
                    printHelpMessage();
                    System.exit(0);
                  }
          System.out.println("Is user Authorized for restores --> "+LDAPUtil.isAuthorized(args[1],args[2]));
          }

            System.exit(0);
        } catch (Exception aoExec) {
            aoExec.printStackTrace();
            System.exit(-1);
        }
    }    
 }
