<%-- The example page of com.hp.mx.html: tabs, and a sortable, selectable, paging table.
     The page is its own URL handler: the table's messages are answered before the page is written. --%>
<%@ page contentType="text/html; charset=UTF-8" import="com.hp.mx.html.core.*, com.hp.mx.html.table.*" %>
<jsp:useBean id="test" class="com.hp.mx.html.core.MxHtmlTest" scope="session"/>
<jsp:useBean id="tabModel" class="com.hp.mx.html.core.MxDefaultTagModel" scope="session"/>
<jsp:useBean id="controller" class="com.hp.mx.html.table.MxTableController" scope="session"/>
<jsp:useBean id="view" class="com.hp.mx.html.table.MxTableView2" scope="session"/>
<%
  if (controller.isFirstTime()) {
    MxDefaultTablePagingModel paging = new MxDefaultTablePagingModel();
    paging.setThreshold(8);
    paging.setItemsPerPage(5);
    MxDefaultTableSelectionModel selection = new MxDefaultTableSelectionModel();
    selection.addSelectionModelListener(test);
    view.setId("exampleTable");
    view.setCaption("MxHtmlTest table");
    view.setUrlHandler(request.getRequestURI());
    controller.setTableView(view);
    controller.setTableModelWithSorting(test);
    controller.setSelectionModel(selection);
    controller.setPagingModel(paging);
  }
  if (controller.checkUrlForControllerMessages(request, out)) {
    return;
  }
  test.initTabs(request, tabModel);
  MxTabs tabs = new MxTabs(tabModel);
%>
<html>
<head>
<title>com.hp.mx.html example</title>
<% MxHtmlUtil.dumpHeadBegin(out); tabs.dumpHeadContent(out); view.dumpHeadContent(out); MxHtmlUtil.dumpHeadEnd(out); %>
</head>
<body>
<% tabs.dumpTabs(out); %>
<p><% test.dumpTabContent(request, out); %></p>
<% controller.dumpWholeTable(out); %>
<% MxHtmlUtil.dumpBodyEnd(out); %>
</body>
</html>
