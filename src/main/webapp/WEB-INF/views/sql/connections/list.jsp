<%@ include file="/WEB-INF/views/menu.jsp" %>
<h1>SQL connections</h1>
<p style="color:green"><c:out value="${flashmessage}"/></p>
<p style="color:red"><c:out value="${flasherror}"/></p>
<p><a href="<c:url value='/sql/connections/add'/>">Add</a> <a href="?reset">Reset</a></p>
<c:set var="columns" value="title,type,host,port,instance,databaseName,username"/>
<table border="1">
    <tr>
        <c:forEach var="column" items="${columns}">
            <th><a href="?order=${column}&asc=${table.order != column or !table.asc}">${column}</a></th>
        </c:forEach>
        <th></th>
    </tr>
    <c:forEach var="connection" items="${table.items}">
        <tr>
            <c:forEach var="column" items="${columns}">
                <td><c:out value="${connection[column]}"/></td>
            </c:forEach>
            <td>
                <a href="<c:url value='/sql/connections/view/${connection.id}'/>">View</a>
                <a href="<c:url value='/sql/connections/check/${connection.id}'/>">Check</a>
                <form:form action="/sql/connections/delete/${connection.id}" method="post"><button>Delete</button></form:form>
            </td>
        </tr>
    </c:forEach>
</table>
<c:set var="paging" value="?order=${table.order}&asc=${table.asc}&size=${table.size}&page="/>
<c:if test="${table.page > 1}"><a href="${paging}${table.page - 1}">Previous</a></c:if>
<c:if test="${table.page * table.size < table.total}"><a href="${paging}${table.page + 1}">Next</a></c:if>
